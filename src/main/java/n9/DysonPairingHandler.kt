/*
 * Exposes a risk payload and a pairing call that takes a custom ID.
 */
package n9

interface DysonPairingHandler {
    val riskPayload: String
    fun generatePairingIdAndNotifyDyson(customID: String)
}
