/*
 * Maps a zero-based index from 0 to 5 onto a tag from 1 to 6, so an index of 2 gives 3.
 */
package app.common2;

abstract class IndexLookup {
    static int lookupIndex(int i) {
        int[] tagTable = {1, 2, 3, 4, 5, 6};
        for (int i2 = 0; i2 < 6; i2++) {
            int tag = tagTable[i2];
            if ((tag - 1 == i ? (char) 1 : (char) 0) != 0) {
                return tag;
            }
        }
        // Any other index, negative or above 5, yields 1.
        return 1;
    }
}
