package network

import java.io.IOException

/** The server closed the connection before the response was complete. */
class EndOfStreamException : IOException()
