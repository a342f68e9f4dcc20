/*
 * Holds one constant: an authorization scope string for first-party games access.
 */
package common;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class GamesScopes {
    @NonNull
    @KeepForSdk
    public static final String GAMES_FIRST_PARTY_SCOPE = "https://www.googleapis.com/auth/games.firstparty";
}
