package common;

import androidx.annotation.NonNull;

import annotation.SdkVisible;
import internal.Internal;

@SdkVisible
@Internal
public class GamesScopes {
    /**
     * OAuth scope identifier for first-party games access, visible to the SDK.
     */
    @NonNull
    @SdkVisible
    public static final String GAMES_FIRST_PARTY_SCOPE = "https://www.googleapis.com/auth/games.firstparty";
}
