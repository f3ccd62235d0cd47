package de.ixtero.sommer.purchasing;

import de.ixtero.sommer.utils.DpsFragmentActivity;

/**
 * Base of the activities from which folios can be bought; buying is not part of this project.
 */
public abstract class PurchasingActivity extends DpsFragmentActivity {
}
