/*
 * A Regex.replace callback that turns group 1 into a dot plus exactly three characters: "5"
 * becomes ".500", "12345" becomes ".123".
 */
package network

object GroupPadder : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        val el = match.groupValues[1]
        val padded = if (el.length >= 3) el.substring(0, 3) else el.padEnd(3, '0')
        return ".$padded"
    }
}
