package api

/**
 * Paths of Lottie animation files; each must match a file that ships with the app.
 */
object LottieAssets {
    /**
     * Yellow loading Lottie animation
     */
    const val LOADING_YELLOW_ANIMATION = "lottie/loading/load_yellow.json"
}
