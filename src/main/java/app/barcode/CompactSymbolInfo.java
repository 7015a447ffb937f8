package app.barcode;

public final class CompactSymbolInfo extends SymbolInfo {

  public CompactSymbolInfo() {
    super(1558,620,22,22,36, -1,62,false);
  }

  @Override
  public final int getBlockDataLength(int blockIndex) {
    // Blocks 0 through 8 hold 156 codewords each, and the tenth block holds 155.
    return blockIndex <= 8 ? 156 : 155;
  }

  @Override
  public final int getBlockCount() {
    return 10;
  }
}
