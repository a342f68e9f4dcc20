/*
 * A Challenge fixed to the StepUp type. It carries parsed StepUpChallengeData beside the request
 * id and the optional retry callback, which are handed to the base class.
 */
package stepup

import com.paypal.android.platform.authsdk.authcommon.Challenge
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import com.paypal.android.platform.authsdk.authcommon.ChallengeType
import com.paypal.platform.authsdk.stepup.ui.StepUpChallengeData

class StepUpChallenge(
    requestId: String,
    retryCallBack: ((retryRequestId: Any) -> ChallengeResult)?,
    val stepUpChallengeData: StepUpChallengeData
) : Challenge(requestId, ChallengeType.StepUp, retryCallBack)
