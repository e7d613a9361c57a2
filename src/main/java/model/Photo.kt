package model

/**
 * One of the user's saved works: [path] is the picture's file, [uri] and [url] its Uri as a string
 * (the about tab checks [uri] still names a file; the adapter loads [url]); [time] when it was saved.
 */
class Photo {
    var id: Long = 0
    var path: String? = null
    var uri: String? = null
    var url: String? = null
    var time: Long = 0
}
