/*
 * Wraps a 3-D Secure SDK singleton used for card payments. It covers initialization (release or
 * test configuration), creating transactions, running challenges, converting authentication
 * parameters for the backend, reporting errors to Crashlytics, and supplying deep-link return
 * URLs. isInitialized is true after a successful initialize call, or when the SDK reports it was
 * already initialized. cleanup acts only while the flag is true. authenticate returns null instead
 * of a Transaction while the SDK is not initialized, and challenge needs a Transaction from it.
 */
package cz.pelvedex.praguepublictransport.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.albedor.threeds.sdk.ThreeDS2ServiceInstance
import com.albedor.threeds.sdk.api.ThreeDS2Service
import com.albedor.threeds.sdk.api.configparameters.builder.ConfigurationBuilder
import com.albedor.threeds.sdk.api.configparameters.builder.SchemeConfiguration
import com.albedor.threeds.sdk.api.exceptions.InvalidInputException
import com.albedor.threeds.sdk.api.exceptions.SDKAlreadyInitializedException
import com.albedor.threeds.sdk.api.exceptions.SDKNotInitializedException
import com.albedor.threeds.sdk.api.exceptions.SDKRuntimeException
import com.albedor.threeds.sdk.api.transaction.AuthenticationRequestParameters
import com.albedor.threeds.sdk.api.transaction.Transaction
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeParameters
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver
import com.albedor.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPayment
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsSdkChallenge
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.DeviceInfo
import unnamed.StringRes

object ThreeDSUtils {
    /**
     * Becomes true after initialize returns, or on SDKAlreadyInitializedException. It stays false
     * after invalid-input or runtime failures, and only cleanup clears it again.
     */
    private var isInitialized = false

    /**
     * Each return URL ends with "transID=", so the caller appends the transaction id.
     */
    private const val TICKETS_RETURN_URL = "pid-litacka://challenge?transID="
    private const val PASSES_RETURN_URL = "pid-litacka://pass_challenge?transID="
    private const val PARKING_RETURN_URL = "pid-litacka://parking_challenge?transID="

    private const val TICKETS_TEST_RETURN_URL = "pid-litacka-prerelease://challenge?transID="
    private const val PASSES_TEST_RETURN_URL = "pid-litacka-prerelease://pass_challenge?transID="
    private const val PARKING_TEST_RETURN_URL = "pid-litacka-prerelease://parking_challenge?transID="

    /**
     * The release configuration sets only the API key and adds no scheme certificates.
     */
    @JvmStatic
    fun init3dsSdk(context: Context, callback: ThreeDS2Service.InitializationCallback) {
        val threeDS2Service = ThreeDS2ServiceInstance.get()
        try {
            val configParameters =
                ConfigurationBuilder()
                    .apiKey(DeviceInfo.getInstance().getApiKey()).build()

            val directoryServerID = context.getString(StringRes.locale)

            threeDS2Service.initialize(context, configParameters, directoryServerID, HashMap(), callback)
            isInitialized = true
        } catch (ex: InvalidInputException) {
            AppLogger.logger.logError(ex, "3DS init (release) failed: InvalidInputException")
        } catch (ex: SDKRuntimeException) {
            AppLogger.logger.logError(ex, "3DS init (release) failed: SDKRuntimeException")
        } catch (ex: SDKAlreadyInitializedException) {
            isInitialized = true
        }

        // Warnings are read even when initialization failed; in that case, the not-initialized
        // error is logged instead.
        try {
            val warnings = threeDS2Service.getWarnings()
            for (warning in warnings) {
                AppLogger.logger.logWarning("3DS warning: ${warning.getMessage()}")
            }
        } catch (ex: SDKNotInitializedException) {
            AppLogger.logger.logError(ex, "3DS warnings unavailable: SDKNotInitializedException")
        }
    }

    /**
     * Visa and Mastercard both take their encryption and root keys from the same asset
     * certificate. Unlike the release path, this path reads no warnings.
     */
    @JvmStatic
    fun init3dsSdkTest(context: Context, callback: ThreeDS2Service.InitializationCallback) {
        val threeDS2Service = ThreeDS2ServiceInstance.get()

        try {
            val configParameters =
                ConfigurationBuilder()
                    .configureScheme(
                        SchemeConfiguration.visaSchemeConfiguration()
                            .encryptionPublicKeyFromAssetCertificate(
                                context.assets,
                                "test_cert.crt"
                            )
                            .rootPublicKeyFromAssetCertificate(context.assets, "test_cert.crt")
                            .build()
                    )
                    .configureScheme(
                        SchemeConfiguration.mastercardSchemeConfiguration()
                            .encryptionPublicKeyFromAssetCertificate(
                                context.assets,
                                "test_cert.crt"
                            )
                            .rootPublicKeyFromAssetCertificate(context.assets, "test_cert.crt")
                            .build()
                    )
                    .apiKey(DeviceInfo.getInstance().getApiKey()).build()

            val directoryServerID = context.getString(StringRes.locale)

            threeDS2Service.initialize(context, configParameters, directoryServerID, HashMap(), callback)
            isInitialized = true
        } catch (ex: InvalidInputException) {
            AppLogger.logger.logError(ex, "3DS init (test) failed: InvalidInputException")
        } catch (ex: SDKRuntimeException) {
            AppLogger.logger.logError(ex, "3DS init (test) failed: SDKRuntimeException")
        } catch (ex: SDKAlreadyInitializedException) {
            isInitialized = true
        }
    }

    @JvmStatic
    fun cleanup(applicationContext: Context?) {
        // Does nothing when the SDK is not initialized or the context is null. The flag is cleared
        // before the SDK call, so a second call does nothing.
        if (isInitialized && applicationContext != null) {
            isInitialized = false
            ThreeDS2ServiceInstance.get().cleanup(applicationContext)
        }
    }

    /**
     * Logs each of the three SDK exceptions along with the directory server ID and message
     * version, then returns null, so callers must handle null. Other exceptions propagate.
     */
    @JvmStatic
    fun authenticate(directoryServerID: String, messageVersion: String?): Transaction? {
        val threeDS2Service = ThreeDS2ServiceInstance.get()

        try {
            return threeDS2Service.createTransaction(directoryServerID, messageVersion)
        } catch (ex: SDKNotInitializedException) {
            AppLogger.logger.logError(
                ex,
                "3DS createTransaction failed (dsId=$directoryServerID, msgVersion=$messageVersion): SDKNotInitializedException"
            )
            return null
        } catch (ex: InvalidInputException) {
            AppLogger.logger.logError(
                ex,
                "3DS createTransaction failed (dsId=$directoryServerID, msgVersion=$messageVersion): InvalidInputException"
            )
            return null
        } catch (ex: SDKRuntimeException) {
            AppLogger.logger.logError(
                ex,
                "3DS createTransaction failed (dsId=$directoryServerID, msgVersion=$messageVersion): SDKRuntimeException"
            )
            return null
        }

    }

    @JvmStatic
    fun challenge(
        transaction: Transaction,
        activity: Activity,
        sdkChallenge: ThreeDsSdkChallenge,
        challengeStatusReceiver: ChallengeStatusReceiver,
        timeOut: Int, receiverUrl: String?
    ) {
        // Copies the server and ACS identifiers from the backend's challenge data. The requestor
        // app URL is set only when a receiver URL is given.
        val challengeParameters = ChallengeParameters()
        challengeParameters.set3DSServerTransactionID(sdkChallenge.getThreeDSServerTransID())
        challengeParameters.setAcsRefNumber(sdkChallenge.getAcsReferenceNumber())
        challengeParameters.setAcsSignedContent(sdkChallenge.getAcsSignedContent())
        challengeParameters.setAcsTransactionID(sdkChallenge.getAcsTransID())
        if (receiverUrl != null) {
            challengeParameters.setThreeDSRequestorAppURL(receiverUrl)
        }

        // Exceptions thrown at once by doChallenge are forwarded to the receiver's runtimeError,
        // so callers handle both immediate and later failures in one callback.
        try {
            transaction.doChallenge(activity, challengeParameters, challengeStatusReceiver, timeOut)
        } catch (ex: InvalidInputException) {
            AppLogger.logger.logError(ex, "3DS doChallenge failed: InvalidInputException")
            challengeStatusReceiver.runtimeError(RuntimeErrorEvent(ex.toString()))
        } catch (ex: SDKRuntimeException) {
            AppLogger.logger.logError(ex, "3DS doChallenge failed: SDKRuntimeException")
            challengeStatusReceiver.runtimeError(RuntimeErrorEvent(ex.toString()))
        }

    }

    @JvmStatic
    fun logSdkError(message: String, detail: String?) {
        // The !! throws if preferences have not been created. A missing account is reported as id
        // -1.
        val account = AppPreferences.instance!!.getAccount()
        val crashlytics = FirebaseCrashlytics.getInstance()
        val accountId = account?.getId() ?: -1L

        crashlytics.setCustomKey("errorType", message)
        // A null or empty detail is stored as an empty string.
        crashlytics.setCustomKey("errorDetails", if (TextUtils.isEmpty(detail)) "" else detail ?: "")
        crashlytics.setCustomKey("accountId", accountId)
        // Records a non-fatal report that carries the custom keys above, with a stack trace
        // pointing here. Crashlytics keeps these keys on later reports until they are overwritten.
        crashlytics.recordException(Exception())
    }

    @JvmStatic
    fun getThreeDsForBackend(
        authenticationRequestParameters: AuthenticationRequestParameters,
        paymentType: Int
    ): ThreeDsPayment {
        // The argument order must match the ThreeDsPayment constructor; paymentType goes fourth,
        // between the ephemeral public key and the reference number.
        return ThreeDsPayment(
            authenticationRequestParameters.getSDKAppID(),
            authenticationRequestParameters.getDeviceData(),
            authenticationRequestParameters.getSDKEphemeralPublicKey(),
            paymentType,
            authenticationRequestParameters.getSDKReferenceNumber(),
            authenticationRequestParameters.getSDKTransactionID()
        )
    }

    @JvmStatic
    fun getAppUrlForChallenge(isPassPayment: Boolean): String {
        return if (isPassPayment) PASSES_RETURN_URL else TICKETS_RETURN_URL
    }

    @JvmStatic
    fun getAppUrlForParkingChallenge(): String {
        return PARKING_RETURN_URL
    }
}
