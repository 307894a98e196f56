/* Stand-in for drake Channel's receiver forms of sendEvent/sendTag (com.drake.channel), not served:
   `event sendEvent "tag"` and `"tag".sendTag()`; they publish through Channel.kt's functions. */
package com.drake.channel

/** Publishes this object under [tag]. */
infix fun Any.sendEvent(tag: String?) = sendEvent(this, tag)

/** Publishes this tag with no event. */
fun String.sendTag() = sendTag(this)
