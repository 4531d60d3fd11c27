/*
 * Checks TrigTable's static integer helpers against hand-picked cases: normalize for any int, sin
 * and cos as 16.16 fixed point in every quadrant, angleDiff as the short signed turn, and atan2 on
 * screen vectors, including the (0, 0) case, which throws.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TrigTableTest {

    @Test
    public void anglesNormalizeFromAnyInt() {
	assertEquals(0, TrigTable.normalize(360));
	assertEquals(359, TrigTable.normalize(-1));
	assertEquals(90, TrigTable.normalize(-270));
	assertEquals(10, TrigTable.normalize(730));
	// Java's % keeps the sign of the dividend, so the remainder here is negative and normalize
	// must add 360. The expected value is built the same way.
	assertEquals(Integer.MIN_VALUE % 360 + 360, TrigTable.normalize(Integer.MIN_VALUE));
    }

    @Test
    public void sinesAndCosinesAreFixedPointInEachQuadrant() {
	// Each row is angle, cos, sin. For example, cos 30 is sin 120, which folds to SINES[60] =
	// 56756, and sin 30 is SINES[30] = 32768, or 0.5.
	int[][] angleCosSin = { { 0, 65536, 0 }, { 90, 0, 65536 }, { 180, -65536, 0 },
				{ 270, 0, -65536 }, { 30, 56756, 32768 }, { 150, -56756, 32768 },
				{ 210, -56756, -32768 }, { 330, 56756, -32768 }, { -30, 56756, -32768 },
				{ 390, 56756, 32768 } };
	for (int[] c : angleCosSin) {
	    assertEquals("cos " + c[0], c[1], TrigTable.cos(c[0]));
	    assertEquals("sin " + c[0], c[2], TrigTable.sin(c[0]));
	}
    }

    @Test
    public void angleDiffIsTheShortSignedTurn() {
	assertEquals(20, TrigTable.angleDiff(350, 10));
	assertEquals(-20, TrigTable.angleDiff(10, 350));
	// A difference of exactly 180 stays positive, because only d > 180 is shifted down, so -180
	// never comes back.
	assertEquals(180, TrigTable.angleDiff(0, 180));
	// normalize(1 - 180) gives 181, which is over 180, so 360 is taken off to give -179.
	assertEquals(-179, TrigTable.angleDiff(180, 1));
	assertEquals(0, TrigTable.angleDiff(45, 45));
    }

    @Test
    public void atan2PointsAlongScreenVectors() {
	// screen y grows downward
	int[][] xyAngle = { { 1, 0, 0 }, { 0, -1, 90 }, { -1, 0, 180 }, { 0, 1, 270 },
			    { 3, -3, 45 }, { -3, -3, 135 }, { -3, 3, 225 }, { 3, 3, 315 },
			    { 173, -100, 30 }, { 100, 173, 300 },
			    // just below 360 rounds to 0, never 360
			    { 100000, 1, 0 },
			    // 16.16 differences up to the world's size, and the int extremes
			    { 11534336, -14417920, 51 }, { Integer.MIN_VALUE, Integer.MIN_VALUE, 135 },
			    { Integer.MAX_VALUE, -Integer.MAX_VALUE, 45 } };
	for (int[] c : xyAngle)
	    assertEquals(c[0] + ", " + c[1], c[2], TrigTable.atan2(c[0], c[1]));
    }

    @Test(expected = NumberFormatException.class)
    public void atan2OfNoVectorThrows() {
	TrigTable.atan2(0, 0);
    }
}
