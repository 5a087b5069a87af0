/*
 * Merges incoming account settings into the stored account. It writes the result back only when
 * settings were passed in and the stored account already has settings.
 */
package unnamed

import cz.pelvedex.praguepublictransport.models.AccountSettings

class AccountSettingsCoroutine(private val task: GetAccountSettingsTask, private val settings: AccountSettings?) {
    fun run() {
        // Update account and store settings only if account is still existing.
        if (settings != null) {
            val account = AppPreferences.instance.getAccount()

            if (account != null && account.settings != null) {
                val accountSettings = account.settings
                // The incoming values are merged onto the stored settings object, and that object
                // is then persisted through mergeAccount.
                accountSettings?.merge(settings)
                account.settings = accountSettings
                AppPreferences.instance.mergeAccount(account)
            }
        }
    }
}
