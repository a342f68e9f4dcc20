// Stands for the PayPal auth SDK (com.paypal.platform.authsdk), which is not served: the types the
// tree's PayPal auth code names.
package com.paypal.platform.authsdk.stepup.ui

import androidx.fragment.app.Fragment

/** The step-up challenge as the server sends it (read by Gson). */
class StepUpChallengeData

class StepUpFragment : Fragment()
