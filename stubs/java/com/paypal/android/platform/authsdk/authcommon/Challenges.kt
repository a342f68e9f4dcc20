// Stands for the PayPal auth SDK (com.paypal.android.platform.authsdk), which is not served: the
// members the tree's PayPal auth code calls, doing their plain work on the device.
package com.paypal.android.platform.authsdk.authcommon

import android.os.Binder
import androidx.lifecycle.MutableLiveData
import com.paypal.android.platform.authsdk.authcommon.ui.HostNavigationController

enum class ChallengeType {
    StepUp,
}

open class ChallengeResult

open class Challenge(
    val requestId: String,
    val challengeType: ChallengeType,
    val retryCallBack: ((retryRequestId: Any) -> ChallengeResult)?,
)

interface ChallengeHandler {
    suspend fun handleChallenge(challenge: Challenge): ChallengeResult

    fun handleChallenge(
        challenge: Challenge,
        hostNavigationController: HostNavigationController,
        challengeResultLiveData: MutableLiveData<ChallengeResult>,
    )
}

/** The body of a response that may carry a challenge. */
interface ChallengeResponse {
    fun body(): Any?
}

class ChallengeRawResponse(private val requestId: String, private val response: ChallengeResponse?) {
    fun getRequestId(): String = requestId

    fun getResponse(): ChallengeResponse? = response
}

interface ChallengeParser {
    fun parseAndBuildChallenge(
        challengeRawResponse: ChallengeRawResponse,
        retryCallBack: ((retryRequestId: Any) -> ChallengeResult)?,
    ): Challenge?
}

class ChallengeRegistry {
    val handlers = HashMap<ChallengeType, ChallengeHandler>()

    fun registerChallengeHandler(type: ChallengeType, handler: ChallengeHandler) {
        handlers[type] = handler
    }
}

class ChallengeParserRegistry {
    val parsers = ArrayList<ChallengeParser>()

    fun registerChallengeParser(parser: ChallengeParser) {
        parsers.add(parser)
    }
}

class AuthCoreComponent {
    private val challengeRegistry = ChallengeRegistry()
    private val challengeParserRegistry = ChallengeParserRegistry()

    fun getChallengeRegistry(): ChallengeRegistry = challengeRegistry

    fun getChallengeParserRegistry(): ChallengeParserRegistry = challengeParserRegistry
}

/** Carries an object through a Bundle as a binder. */
class ObjectWrapperForBinder(val data: Any) : Binder()
