/*
 * A screen contract that exposes its billing connection and a way home.
 */
package app.logo.billing;

/**
 * A screen that owns a BillingConnection and can leave for home once premium.
 */
public interface BillingManager {

    BillingConnection getLogoManager();

    void openHome();
}
