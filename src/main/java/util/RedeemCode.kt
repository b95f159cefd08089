package util

/** A typed activation code as it is checked and sent: spaces dropped, letters upper-cased. */
fun normalizeCode(text: String): String = text.filterNot { it.isWhitespace() }.uppercase()
