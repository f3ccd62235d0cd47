package de.ixtero.sommer.model.vo;

import java.util.Date;

/**
 * Values to apply to a folio, as the library feed or an operation gives them. A null value leaves
 * that property as it is.
 */
public class FolioDescriptor {
    /**
     * Folio.updateWith never applies the id.
     */
    public String id;
    public String productId;
    public String magazineTitle;
    public String folioNumber;
    public Date date;
    public String price;
    /**
     * These are boxed, unlike Folio's fields, so null can mean "leave as is". A primitive would
     * always apply false.
     */
    public Boolean free;
    public Boolean stage;
    public String entitlementType;
    public String subscriberId;
    public String subscriberType;
    public String previewUrl;
    public String contentUrl;
    public String contentMd5;
    public Boolean installed;
    public Boolean viewable;
}
