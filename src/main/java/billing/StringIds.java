/*
 * Gathers the purchase flow's message strings under short names: one for progress, and the rest
 * for each billing outcome, from ad-free state to service, item and developer errors.
 */
package billing;

import com.galvolix.videocrop.R;

/**
 * The strings PurchaseExecutor shows, under the names it reads them by.
 */
public abstract class StringIds {

    /**
     * Shown while a purchase is running, before any outcome is known.
     */
    public static final int progressMessage = R.string.purchase_progress;
    public static final int featureNotSupportedMessage = R.string.purchase_feature_not_supported;
    public static final int serviceDisconnectedMessage = R.string.purchase_service_disconnected;
    public static final int adFreeActivatedMessage = R.string.purchase_ad_free_activated;
    public static final int adFreeNotActivatedMessage = R.string.purchase_ad_free_not_activated;
    /**
     * Cancel, unavailable service, billing or item, developer error and a general error each have
     * their own string, so every failure gets its own message.
     */
    public static final int userCanceledMessage = R.string.purchase_user_canceled;
    public static final int serviceUnavailableMessage = R.string.purchase_service_unavailable;
    public static final int billingUnavailableMessage = R.string.purchase_billing_unavailable;
    public static final int itemUnavailableMessage = R.string.purchase_item_unavailable;
    public static final int developerErrorMessage = R.string.purchase_developer_error;
    public static final int errorMessage = R.string.purchase_error;
    /**
     * Two strings cover ownership: one for an item already owned, one for an item not owned.
     */
    public static final int itemAlreadyOwnedMessage = R.string.purchase_item_already_owned;
    public static final int itemNotOwnedMessage = R.string.purchase_item_not_owned;
}
