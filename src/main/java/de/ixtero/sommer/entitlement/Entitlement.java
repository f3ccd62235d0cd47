/*
 * Value object for one entitlement, compared by its four string fields.
 */
package de.ixtero.sommer.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * This class defines the root entitlement object.
 */
public class Entitlement
{
    public String productId = null;
    public String type = null;
    public String subscriberId = null;
    public String subscriberType = null;

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this).add("productId", productId).add("type", type).add("subscriberId", subscriberId).add("subscriberType", subscriberType)
            .toString();

    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal entitlements share a hash
        // code and work as map keys or set members.
        return Objects.hashCode(productId, type, subscriberId, subscriberType);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof Entitlement)
        {
            Entitlement other = (Entitlement) obj;
            // Objects.equal treats two nulls as equal, so two fresh instances with all fields null
            // are equal; any other class, including null, gives false.
            if (Objects.equal(productId, other.productId) && Objects.equal(type, other.type) && Objects.equal(subscriberId, other.subscriberId)
                && Objects.equal(subscriberType, other.subscriberType))
            {
                result = true;
            }
        }
        return result;
    }
}
