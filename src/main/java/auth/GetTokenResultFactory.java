/*
 * Wraps a raw token string in a GetTokenResult along with the claims that TokenClaimsParser reads
 * from it. If parsing throws zzll, an empty claims map is used instead.
 */
package auth;

import com.google.android.gms.internal.firebase_auth_api.zzll;

import java.util.HashMap;
import java.util.Map;

import app.connection.TagLogger;

public final class GetTokenResultFactory {

  public static final TagLogger logger = new TagLogger("GetTokenResultFactory");

  public static com.google.firebase.auth.GetTokenResult create(String token) {
    Map<String, Object> claims;
    try {
      claims = TokenClaimsParser.parse(token);
    } catch (zzll e) {
      // Claims could not be parsed; fall back to an empty claims map.
      logger.error("Error parsing token claims", e);
      // The parse failure is logged but not rethrown, so callers still get the token, just with no
      // claims.
      claims = new HashMap<>();
    }

    return new com.google.firebase.auth.GetTokenResult(token, claims);
  }
}
