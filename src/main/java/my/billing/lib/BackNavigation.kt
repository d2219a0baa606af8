/*
 * Reads the activity from the billing manager, clears the manager's view and context, then
 * finishes that activity if one was set.
 */
package my.billing.lib

/**
 * Leaving the billing screen (back key and toolbar Up): the manager lets go of the screen and its
 * billing client, and the screen finishes.
 */
object BackNavigation {

    fun onBack() {
        val manager = BillingManager.getInstance()
        val activity = manager.bContext
        manager.billingView = null
        manager.bContext = null
        activity?.finish()
    }
}
