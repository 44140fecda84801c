package events

import java.io.Serializable

/** A log event, written to bytes by the stream encoder. */
class LogEvent : Serializable
