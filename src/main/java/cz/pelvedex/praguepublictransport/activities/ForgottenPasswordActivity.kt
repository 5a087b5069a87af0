/*
 * Lets the user ask for a password reset and reports the outcome in dialogs. onCreate binds the
 * layout and hooks up the back and reset buttons. resetPassword shows a progress dialog, posts the
 * address and keeps the call in resetCall. The reply callback dismisses the progress dialog and
 * opens a success or error dialog tagged with a request code, which onPositiveButtonClicked acts
 * on later. onDestroy cancels a call still in flight so that its callback stays quiet.
 */
package cz.pelvedex.praguepublictransport.activities

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonObject
import cz.pelvedex.praguepublictransport.api.BackendApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActivityForgottenPasswordBinding
import unnamed.BaseActivity
import unnamed.ClickDispatcher2
import unnamed.ClickDispatcher6
import unnamed.DialogFragmentHolder
import unnamed.DialogResultListener
import unnamed.R

/**
 * Asks the backend to send a password reset e-mail to the address the user types. The login
 * screen opens it.
 */
class ForgottenPasswordActivity : BaseActivity(), DialogResultListener {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var vBinding: ActivityForgottenPasswordBinding
    /**
     * Null until the first reset request; the callbacks use it to dismiss that request's progress
     * dialog.
     */
    var progressDialog: DialogFragmentHolder? = null
    /**
     * Kept so that onDestroy can cancel it. Each resetPassword call overwrites it, so only the
     * newest call is cancelled.
     */
    var resetCall: Call<Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgotten_password)
        // The refresh layout only shows progress, it cannot be pulled.
        vBinding.swipeRefreshLayout.isEnabled = false
        vBinding.backButton.setOnClickListener(ClickDispatcher6(0, this))
        vBinding.resetButton.setOnClickListener(ClickDispatcher2(1, this))
    }

    /** Sends the reset request for this e-mail; success ends in a dialog that closes the screen. */
    fun resetPassword(email: String) {
        // The previous holder is passed back in, and the returned one replaces it, so the
        // callbacks dismiss the dialog that belongs to this request.
        progressDialog = DialogFragmentHolder.show(supportFragmentManager, progressDialog, DIALOG_PROGRESS, DIALOG_PROGRESS,
            getString(R.string.reset_password_progress_dialog), false)
        val body = JsonObject()
        body.addProperty("email", email)
        // A new client is built for each request with the two-argument defaults: no cache, no
        // login credentials, and server time synced from the replies.
        val call = BackendApi.createRetrofit(this, null).create(BackendApi.AccountApi::class.java).resetPassword(body)
        resetCall = call
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // A finishing screen gets no dialog, and its progress dialog is not dismissed
                // here.
                if (isFinishing) return
                progressDialog?.dismissAllowingStateLoss()
                if (response.isSuccessful) {
                    showDialog(R.string.dialog_success, R.string.reset_password_success_dialog_message, RESULT_SENT)
                } else {
                    // Any non-2xx status, not only a rejected address, shows the e-mail error and
                    // leads to the 702 focus handling.
                    showDialog(R.string.dialog_error, R.string.reset_password_email_error, RESULT_EMAIL_ERROR)
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // After onDestroy cancels the call, Retrofit reports it here as a failure;
                // isCanceled keeps that from showing a connection error.
                if (isFinishing || call.isCanceled) return
                progressDialog?.dismissAllowingStateLoss()
                // Request code -1 matches neither 700 nor 702, so the positive button of this
                // dialog triggers nothing in onPositiveButtonClicked.
                showDialog(R.string.dialog_error, R.string.err_connection_error_communication, -1)
            }
        })
    }

    /** 700 closes the screen once the e-mail is sent; 702 gives the e-mail field the keyboard again. */
    override fun onPositiveButtonClicked(requestCode: Int) {
        if (requestCode == RESULT_SENT) {
            finish()
        } else if (requestCode == RESULT_EMAIL_ERROR) {
            vBinding.emailInput.requestFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.showSoftInput(vBinding.emailInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy(), so a late callback finds the call cancelled or the
        // activity finishing and returns early.
        resetCall?.cancel()
        super.onDestroy()
    }

    companion object {
        const val DIALOG_PROGRESS = "ForgottenPasswordActivity.dialogProgress"
        const val RESULT_SENT = 700
        const val RESULT_EMAIL_ERROR = 702

        @JvmField
        val initMarker = 0
    }
}
