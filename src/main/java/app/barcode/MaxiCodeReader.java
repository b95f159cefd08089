/*
 * Decodes a MaxiCode symbol from an image whose bit matrix holds only the symbol. It takes the
 * bounding box of all set bits and samples a grid of 33 rows by 30 columns, with odd rows shifted
 * half a module. Each sampled module is mapped through the N2.a_2.a table to one bit of a
 * 144-codeword array, and the decoder field then runs over the primary and secondary blocks. The
 * mode, read from the low four bits of codeword 0, picks the secondary block size and how the text
 * is built. The result carries the error count and the mode as metadata.
 */
package app.barcode;

import A2.b_2;
import A2.f_2;
import A2.j;
import A2.l_2;
import A2.n_2;
import A2.o_2;
import A2.p_2;

import K2.c_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EnumMap;

public final class MaxiCodeReader implements l_2 {
   public static final p_2[] EMPTY_POINTS = new p_2[0];
   public final c_2 decoder = new c_2(1);

   @Override
   public final n_2 b(b_2 image) {
      return this.a(image, (EnumMap)null);
   }

   @Override
   public final n_2 a(b_2 image, EnumMap hints) {
      try {
         G2.b_2 matrix = image.G();
         int left = matrix.a;
         int top = matrix.b;
         int right = -1;
         int bottom = -1;

         for(int y = 0; y < matrix.b; ++y) {
            int word = 0;

            while(true) {
               int rowSize = matrix.c;
               if(word >= rowSize) {
                  break;
               }

               // Each matrix row is packed as matrix.c ints of 32 bits each, so word w of row y
               // holds columns 32w to 32w+31.
               int bits = matrix.d[rowSize * y + word];
               if(bits != 0) {
                  if(y < top) {
                     top = y;
                  }

                  if(y > bottom) {
                     bottom = y;
                  }

                  int x = word * 32;
                  if(x < left) {
                     int bit;
                     // Shifting left by 31-bit drops every bit above position bit, so the loop
                     // stops at the lowest set bit. It ends because bits is nonzero; for bits
                     // 0b1000 it stops at 3.
                     for(bit = 0; bits << 31 - bit == 0; ++bit) {
                     }

                     int candidate = bit + x;
                     if(candidate < left) {
                        left = candidate;
                     }
                  }

                  if(x + 31 > right) {
                     int bit;
                     // Counts down to the highest set bit; for bits 0b1000 it also stops at 3.
                     for(bit = 31; bits >>> bit == 0; --bit) {
                     }

                     int candidate = x + bit;
                     if(candidate > right) {
                        right = candidate;
                     }
                  }
               }

               ++word;
            }
         }

         // Bounding box of the set bits: left, top, width, height.
         int[] box;
         // With no set bit, right and bottom stay at -1, so the box is null and decoding fails.
         if(right >= left && bottom >= top) {
            box = new int[]{left, top, right - left + 1, bottom - top + 1};
         } else {
            box = null;
         }

         if(box == null) {
            throw j.a();
         }

         int boxLeft = box[0];
         int boxTop = box[1];
         int boxWidth = box[2];
         int boxHeight = box[3];
         // 33 rows of 30 modules, one int per row.
         int[] rows = new int[33];

         for(int row = 0; row < 33; ++row) {
            // Samples each module's vertical centre. With boxHeight 66, row 0 gives (33 + 0) / 33
            // = 1 and row 32 gives 2145 / 33 = 65, capped at boxHeight - 1.
            int sampleY = Math.min((boxHeight / 2 + row * boxHeight) / 33, boxHeight - 1) + boxTop;

            for(int column = 0; column < 30; ++column) {
               int offset = boxWidth / 2 + column * boxWidth;
               // Odd rows add half a module width. With boxWidth 60, column 0 samples x = 1 on
               // even rows and x = 2 on odd rows, relative to boxLeft.
               if(matrix.b(Math.min(((row & 1) * boxWidth / 2 + offset) / 30, boxWidth - 1) + boxLeft, sampleY)) {
                  // column stays below 32, so column / 32 is 0 and each row fits in one int.
                  rows[column / 32 + row] |= 1 << (column & 31);
               }
            }
         }

         c_2 corrector = this.decoder;
         byte[] codewords = new byte[144];

         for(int row = 0; row < 33; ++row) {
            int[] bitNumbers = N2.a_2.a[row];

            for(int column = 0; column < 30; ++column) {
               int bitNumber = bitNumbers[column];
               // Negative table entries mark grid positions that carry no codeword bit.
               if(bitNumber >= 0 && (rows[column / 32 + row] >>> (column & 31) & 1) != 0) {
                  // Bits fill each 6-bit codeword from its high end, so bitNumber 13 sets bit 4 of
                  // codeword 2.
                  codewords[bitNumber / 6] |= (byte)(1 << 5 - bitNumber % 6);
               }
            }
         }

         // The first 10 codewords are corrected before the mode is read from codeword 0, so a
         // damaged mode value can still be repaired.
         int corrected = corrector.a(codewords, 0, 10, 10, 0);
         int mode = codewords[0] & 15;
         int errorsCorrected;
         byte[] data;
         // Any mode outside 2 to 5 throws the exception from f_2.a().
         if(mode != 2 && mode != 3 && mode != 4) {
            if(mode != 5) {
               throw f_2.a();
            }

            errorsCorrected = corrected + corrector.a(codewords, 20, 68, 56, 1) + corrector.a(codewords, 20, 68, 56, 2);
            data = new byte[78];
         } else {
            // Modes 2 to 4 pass 84 and 40 for the block starting at index 20, once with last
            // argument 1 and once with 2; mode 5 passes 68 and 56. The counts returned are summed
            // into errorsCorrected.
            errorsCorrected = corrected + corrector.a(codewords, 20, 84, 40, 1) + corrector.a(codewords, 20, 84, 40, 2);
            data = new byte[94];
         }

         // data skips codewords 10 to 19. Mode 4 data is 10 + 84 = 94 bytes and mode 5 data is 10
         // + 68 = 78 bytes.
         System.arraycopy(codewords, 0, data, 0, 10);
         System.arraycopy(codewords, 20, data, 10, data.length - 10);
         StringBuilder builder = new StringBuilder(144);
         if(mode != 2 && mode != 3) {
            if(mode != 4) {
               if(mode == 5) {
                  // Text starts at index 1, after codeword 0, which holds the mode.
                  builder.append(N2.a_2.b(data, 1, 77));
               }
            } else {
               builder.append(N2.a_2.b(data, 1, 93));
            }
         } else {
            String leadingCode;
            if(mode == 2) {
               // Mode 2 reads a number and its digit count from the bit positions listed in
               // N2.a_2.e and N2.a_2.d.
               int codeValue = N2.a_2.a(data, N2.a_2.e);
               int codeLength = N2.a_2.a(data, N2.a_2.d);
               if(codeLength > 10) {
                  throw f_2.a();
               }

               // The pattern has codeLength zeros, so value 123 with length 5 becomes "00123".
               // Lengths over 10 are rejected above because the pattern string has only 10 zeros.
               leadingCode = new DecimalFormat("0000000000".substring(0, codeLength)).format(codeValue);
            } else {
               StringBuilder codeBuilder = new StringBuilder(6);
               byte[][] codeBits = N2.a_2.f;

               for(int i = 0; i < 6; ++i) {
                  byte[] positions = codeBits[i];
                  // Mode 3 builds six characters by indexing the first string of N2.a_2.g with
                  // each value read.
                  codeBuilder.append(N2.a_2.g[0].charAt(N2.a_2.a(data, positions)));
               }

               leadingCode = codeBuilder.toString();
            }

            NumberFormat threeDigits = new DecimalFormat("000");
            String firstNumber = threeDigits.format(N2.a_2.a(data, N2.a_2.b));
            String secondNumber = threeDigits.format(N2.a_2.a(data, N2.a_2.c));
            // Modes 2 and 3 start the text at index 10 because codewords 1 to 9 hold the fields
            // decoded above.
            builder.append(N2.a_2.b(data, 10, 84));
            // When the text starts with this 7-character header, the prefix goes in at index 9,
            // two characters past the header; otherwise it goes at the front.
            if(builder.toString().startsWith("[)>\u001e01\u001d")) {
               builder.insert(9, leadingCode + "\u001d" + firstNumber + "\u001d" + secondNumber + "\u001d");
            } else {
               builder.insert(0, leadingCode + "\u001d" + firstNumber + "\u001d" + secondNumber + "\u001d");
            }
         }

         String text = builder.toString();
         String level = String.valueOf(mode);
         Integer errorCount = errorsCorrected;
         // Every result shares the one empty point array.
         n_2 result = new n_2(text, data, EMPTY_POINTS, A2.a_2.MAXICODE);
         result.b(o_2.ERRORS_CORRECTED, errorCount);
         if(level != null) {
            result.b(o_2.ERROR_CORRECTION_LEVEL, level);
         }

         return result;
      } catch(Throwable thrown) {
         // Any throwable, checked or not, propagates unchanged and undeclared.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void c() {
   }

   // Rethrows checked exceptions from the decoding helpers without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
