/*
 * Calls three static checks on BaseActivity directly with sample strings, so no screen is started;
 * the Robolectric runner is still used.
 */
package com.raltetix.news.puerrb.activity.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The base screens' phone, e-mail and ID-card checks that the forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    @Test
    public void mobileNumbers() {
        assertTrue(BaseActivity.isMobile("13812345678"));
        // A number of the right length with a 166 prefix is rejected, so length alone is not
        // enough; ten digits or an empty string fail as well.
        assertFalse(BaseActivity.isMobile("16612345678"));
        assertFalse(BaseActivity.isMobile("1381234567"));
        assertFalse(BaseActivity.isMobile(""));
    }

    @Test
    public void emailAddresses() {
        assertTrue(BaseActivity.checkEmail("reader@puer.cn"));
        assertFalse(BaseActivity.checkEmail("reader@puer"));
        assertFalse(BaseActivity.checkEmail(null));
    }

    @Test
    public void idCardNumbers() {
        // The 18-character form with a lowercase x as its last character passes, and so does the
        // 15-digit form; 16 digits fail.
        assertTrue(BaseActivity.isLegalId("53080019900101123x"));
        assertTrue(BaseActivity.isLegalId("530800900101123"));
        assertFalse(BaseActivity.isLegalId("5308001990010112"));
    }
}
