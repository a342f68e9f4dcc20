/*
 * Contract for supplying a risk payload string and for generating a pairing id from a custom id.
 */
package auth

interface RiskPayloadProvider {

    val riskPayload: String

    fun generatePairingIdAndNotifyDyson(customID: String)
}
