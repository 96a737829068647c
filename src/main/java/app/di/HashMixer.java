package app.di;

abstract class HashMixer {
   // Scrambles the bits of a hash code before it is used to probe a hash table.
   static int mixHash(int hash) {
      // Multiply, rotate by 15, multiply again, so masking keeps influence from the whole hash.
      return Integer.rotateLeft(hash * -862048943, 15) * 461845907;
   }
}
