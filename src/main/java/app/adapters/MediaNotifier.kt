package app.adapters

/**
 * Whether the page's media is playing, as the media notification last set it.
 */
object MediaNotifier {
    var playing = false
}
