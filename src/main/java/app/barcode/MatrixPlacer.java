package app.barcode;

import java.util.Arrays;

public final class MatrixPlacer {

  public final byte[] matrix;
  public final int width;
  public final int height;
  public final CharSequence content;

  public MatrixPlacer(String content, int width, int height) {
    this.content = content;
    this.width = width;
    this.height = height;
    // Every cell starts at -1, meaning not yet placed. placeBit overwrites a cell with 0 or 1.
    this.matrix = new byte[width * height];
    Arrays.fill(this.matrix, (byte) -1);
  }

  public final void placeBit(int row, int col, int index, int offset) {
    // wrap negative coordinates around the symbol edges
    if (row < 0) {
      row += this.height;
      // Wrapping past the top also shifts the column by 4 - ((height + 4) % 8). For example,
      // height 10 shifts it by -2.
      col += 4 - ((this.height + 4) % 8);
    }
    if (col < 0) {
      col += this.width;
      row += 4 - ((this.width + 4) % 8);
    }
    // Offset 1 tests the most significant bit (1 << 7), and offset 8 tests the least (1 << 0).
    this.matrix[(row * this.width) + col] = ((this.content.charAt(index) & (1 << (8 - offset))) == 0) ? (byte) 0 : (byte) 1;
  }

  /**
   * Places the eight bits of content[index] in a fixed shape whose bottom-right cell is (row,
   * col).
   */
  public final void placeUtahBlock(int row, int col, int index) {
    this.placeBit(row - 2, col - 2, index, 1);
    this.placeBit(row - 2, col - 1, index, 2);
    this.placeBit(row - 1, col - 2, index, 3);
    this.placeBit(row - 1, col - 1, index, 4);
    this.placeBit(row - 1, col, index, 5);
    this.placeBit(row, col - 2, index, 6);
    this.placeBit(row, col - 1, index, 7);
    this.placeBit(row, col, index, 8);
  }
}
