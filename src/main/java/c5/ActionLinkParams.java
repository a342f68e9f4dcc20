/*
 * Immutable holder for the five values of an action link: the oob code, API key, mode, an optional
 * tenant id and the continue URL, each exposed by a getter.
 */
package c5;

import androidx.annotation.Nullable;

public final class ActionLinkParams {
   public final String oobCode;
   public final String apiKey;
   public final String mode;
   @Nullable
   public final String tenantId;
   public final String continueUrl;

   /**
    * Values are stored exactly as given, with no checks; only tenantId is marked nullable.
    */
   public ActionLinkParams(String oobCode, String apiKey, String mode, @Nullable String tenantId, String continueUrl) {
      this.oobCode = oobCode;
      this.apiKey = apiKey;
      this.mode = mode;
      this.tenantId = tenantId;
      this.continueUrl = continueUrl;
   }

   public final String getContinueUrl() {
      return this.continueUrl;
   }

   public final String getApiKey() {
      return this.apiKey;
   }

   public final String getMode() {
      return this.mode;
   }

   public final String getOobCode() {
      return this.oobCode;
   }

   @Nullable
   public final String getTenantId() {
      return this.tenantId;
   }
}
