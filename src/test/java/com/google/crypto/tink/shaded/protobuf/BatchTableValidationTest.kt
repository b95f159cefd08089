package com.google.crypto.tink.shaded.protobuf

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class BatchTableValidationTest {

    @Test
    fun countIsCheckedFirstAndMustBeOneTo99() {
        assertEquals("请输入要生成的数量", u0_2.N(0, ""))
        assertEquals("单次最多生成 99 个桌台", u0_2.N(100, "A"))
        assertNull(u0_2.N(99, "A"))
    }

    @Test
    fun prefixIsOneToFourCharactersWithoutDigitsOrSpaces() {
        assertNull(u0_2.N(5, "VIP"))
        // A surrogate pair counts as one character.
        assertNull(u0_2.N(5, "\uD83C\uDFB1包厢区"))
        assertNotNull(u0_2.N(5, ""))
        assertNotNull(u0_2.N(5, "包厢大厅区"))
        assertNotNull(u0_2.N(5, "A1"))
        assertNotNull(u0_2.N(5, "A B"))
    }
}
