package errors

/** A table or charge item name that can't be saved; the message says why. */
class InvalidNameException(message: String) : IllegalArgumentException(message)
