package unnamed;

/**
 * Integer trigonometry on whole degrees, for phones without floating point.
 * Angles run counter-clockwise, 0 pointing right and 90 up the screen; sines and cosines are
 * 16.16 fixed point.
 */
public final class TrigTable {

    // sin(0) to sin(90), 65536 being 1.0
    private static final int[] SINES = {
	0, 1144, 2287, 3430, 4572, 5712, 6850, 7987, 9121, 10252,
	11380, 12505, 13626, 14742, 15855, 16962, 18064, 19161, 20252, 21336,
	22415, 23486, 24550, 25607, 26656, 27697, 28729, 29753, 30767, 31772,
	32768, 33754, 34729, 35693, 36647, 37590, 38521, 39441, 40348, 41243,
	42126, 42995, 43852, 44695, 45525, 46341, 47143, 47930, 48703, 49461,
	50203, 50931, 51643, 52339, 53020, 53684, 54332, 54963, 55578, 56175,
	56756, 57319, 57865, 58393, 58903, 59396, 59870, 60326, 60764, 61183,
	61584, 61966, 62328, 62672, 62997, 63303, 63589, 63856, 64104, 64332,
	64540, 64729, 64898, 65048, 65177, 65287, 65376, 65446, 65496, 65526,
	65536
    };

    // the same angle in 0..359
    public static int normalize(int a) {
	a %= 360;
	return a < 0 ? a + 360 : a;
    }

    public static int sin(int a) {
	a = normalize(a);
	if (a <= 90) return SINES[a];
	if (a <= 180) return SINES[180 - a];
	if (a <= 270) return -SINES[a - 180];
	return -SINES[360 - a];
    }

    public static int cos(int a) {
	return sin(normalize(a) + 90);
    }

    // the signed turn from a to b, in -179..180
    public static int angleDiff(int a, int b) {
	int d = normalize(b - a);
	return d > 180 ? d - 360 : d;
    }

    /**
     * The angle in 0..359 whose (cos, -sin) points along the screen vector (x, y), to the nearest
     * degree. (0, 0) has no direction and throws a NumberFormatException.
     */
    public static int atan2(int x, int y) {
	if (x == 0 && y == 0)
	    throw new NumberFormatException("no direction");
	// Products of up to 31 and 17 bits, so longs.
	long ax = Math.abs((long) x);
	long ay = Math.abs((long) y);
	// Halve [lo, hi] around the first-quadrant angle of (ax, ay): lo stays at or below it.
	int lo = 0, hi = 90;
	while (hi - lo > 1) {
	    int mid = (lo + hi) / 2;
	    if (ay * SINES[90 - mid] >= ax * SINES[mid])
		lo = mid;
	    else
		hi = mid;
	}
	// Each cross product is the length times the sine of the distance to that bound.
	int a = ay * SINES[90 - lo] - ax * SINES[lo] <= ax * SINES[hi] - ay * SINES[90 - hi] ? lo : hi;
	// Screen y grows downward, so a vector with y <= 0 points up.
	if (x < 0) a = 180 - a;
	if (y > 0) a = -a;
	return normalize(a);
    }
}
