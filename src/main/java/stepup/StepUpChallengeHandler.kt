/*
 * Handles StepUp challenges by handing them to a UI screen. Constructing the handler registers it
 * with the component's challenge registry for ChallengeType.StepUp. The navigation overload packs
 * the challenge, the result LiveData and the navigation controller into a Bundle and navigates to
 * StepUpFragment. The outcome therefore arrives later through that LiveData rather than as a
 * return value.
 */
package stepup

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.Challenge
import com.paypal.android.platform.authsdk.authcommon.ChallengeHandler
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import com.paypal.android.platform.authsdk.authcommon.ChallengeType
import com.paypal.android.platform.authsdk.authcommon.ObjectWrapperForBinder
import com.paypal.android.platform.authsdk.authcommon.ui.HostNavigationController
import com.paypal.platform.authsdk.stepup.ui.StepUpFragment

class StepUpChallengeHandler(authCoreComponent: AuthCoreComponent) :
    ChallengeHandler {
    /**
     * Registration runs in init, so this handler can only receive StepUp challenges once it has
     * been constructed.
     */
    init {
        authCoreComponent.getChallengeRegistry()
            .registerChallengeHandler(ChallengeType.StepUp, this)
    }


    override suspend fun handleChallenge(challenge: Challenge): ChallengeResult {
        TODO("Not yet implemented")
    }

    override fun handleChallenge(
        challenge: Challenge,
        hostNavigationController: HostNavigationController,
        challengeResultLiveData: MutableLiveData<ChallengeResult>
    ) {

        // Each object is wrapped in ObjectWrapperForBinder because a Bundle cannot hold arbitrary
        // objects directly. Whatever reads the bundle must use the same three keys to unwrap them.
        val bundle = Bundle().apply {
            putBinder("challenge", ObjectWrapperForBinder(challenge))
            putBinder("challenge_result", ObjectWrapperForBinder(challengeResultLiveData))
            putBinder("ui_navigator", ObjectWrapperForBinder(hostNavigationController))
        }

        hostNavigationController.navigate(StepUpFragment::class, bundle)
    }
}
