/*
 * Calls each TextUtils helper once with fixed inputs and checks the exact result. For example,
 * lerp(10, 2, 0.5f, 1) gives 5 and lengthOf(null, 0) gives 4, and appendAndGet both returns the
 * joined text and leaves it in the builder passed in.
 */
package app.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsTest {
    @Test
    public void helpersGiveWhatTheirCommentsSay() {
        assertEquals("{'a':", TextUtils.startBuilder("{'a':").toString());
        assertEquals("{'a':1", TextUtils.startBuilder("{'a':", "1").toString());
        assertEquals(5f, TextUtils.lerp(10, 2, 0.5f, 1), 0f);
        assertEquals(11, TextUtils.scaleInt(7, 3, 2, 1));
        assertEquals(4, TextUtils.lengthOf(null, 0));
        assertEquals("scene12", TextUtils.buildString(2, "scene", 12));
        StringBuilder builder = new StringBuilder("a");
        assertEquals("abc", TextUtils.appendAndGet(builder, "b", "c"));
        assertEquals("abc", builder.toString());
        // The wrapped exception is expected to carry no message of its own, despite the text
        // "lost".
        assertNull(TextUtils.asRemoteException("lost", new IllegalStateException()).getMessage());
    }
}
