/*
 * Turns a raw challenge response into a StepUpChallenge when its body matches the step-up marker.
 * Constructing the parser registers it with the component's parser registry.
 * parseAndBuildChallenge converts the body to a Gson tree and compares the tree's string form with
 * AUTH_STEP_UP_URI_CHALLENGE. On a match it maps the same tree to StepUpChallengeData.
 */
package stepup

import com.google.gson.Gson
import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.Challenge
import com.paypal.android.platform.authsdk.authcommon.ChallengeParser
import com.paypal.android.platform.authsdk.authcommon.ChallengeRawResponse
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import com.paypal.platform.authsdk.stepup.ui.StepUpChallengeData
import java.text.ParseException

class StepUpChallengeParser(authCoreComponent: AuthCoreComponent) :
    ChallengeParser {
    companion object {
        const val AUTH_STEP_UP_URI_CHALLENGE = "AuthStepUpUriChallenge"
    }

    init {
        authCoreComponent.getChallengeParserRegistry().registerChallengeParser(this)
    }

    override fun parseAndBuildChallenge(
        challengeRawResponse: ChallengeRawResponse,
        retryCallBack: ((retryRequestId: Any) -> ChallengeResult)?
    ): Challenge? {
        val response = challengeRawResponse.getResponse()
        if (response != null) {
            try {
                val parser = Gson()

                // One tree serves both the marker check and deserialization, so the body is
                // converted only once. A null body becomes JsonNull rather than throwing.
                val element = parser.toJsonTree(response.body())

                if (jsonElementToString(element) == AUTH_STEP_UP_URI_CHALLENGE) {
                    return StepUpChallenge(
                        challengeRawResponse.getRequestId(),
                        retryCallBack,
                        Gson().fromJson(
                            element,
                            StepUpChallengeData::class.java
                        )
                    )
                }
            } catch (e: ParseException) {
                return null
            }
        }
        // Null covers both a missing response and a non-matching body, so callers cannot tell
        // which one occurred.
        return null
    }
}
