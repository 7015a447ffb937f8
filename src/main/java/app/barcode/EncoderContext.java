package app.barcode;

import java.nio.charset.StandardCharsets;

import w5.SymbolSizeConstraint;

public final class EncoderContext {
  public final String message;
  public SymbolShapeHint shapeHint;
  public SymbolSizeConstraint minDimension;
  public SymbolSizeConstraint maxDimension;
  public SymbolInfo symbolInfo;
  public final StringBuilder codewords;
  public int segmentIndex;
  public int skipAtEnd;
  public int position;

  public EncoderContext(String text) {
    byte[] arrayOfByte = text.getBytes(StandardCharsets.ISO_8859_1);
    StringBuilder builder = new StringBuilder(arrayOfByte.length);
    int i = arrayOfByte.length;
    for (int index = 0; index < i; index++) {
      char j = (char) (arrayOfByte[index] & 0xFF);
      // An unmappable character encodes as '?'. A '?' byte where the text has no '?' means the
      // message cannot be represented, so it is rejected.
      if (j == '?' && text.charAt(index) != '?') {
        throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
      }
      builder.append(j);
    }
    this.message = builder.toString();
    this.shapeHint = SymbolShapeHint.FORCE_NONE;
    this.codewords = new StringBuilder(text.length());
    // -1 means no segment has been chosen yet. X12Encoder.q sets it to 0 while it is still
    // negative.
    this.segmentIndex = -1;
  }

  public final int getCodewordCount() {
    return this.codewords.length();
  }

  public final char getCurrentChar() {
    return this.message.charAt(this.position);
  }


  public final boolean hasMoreCharacters() {
    // The last skipAtEnd characters are never reported as available.
    return this.position < this.message.length() - this.skipAtEnd;
  }

  public final void updateSymbolInfo(int i) {
    // A new lookup happens only when no symbol is chosen yet or the count exceeds its capacity. A
    // smaller need keeps the current symbol.
    if (this.symbolInfo == null || i > this.symbolInfo.dataCapacity) {
      this.symbolInfo = SymbolInfo.lookup(i, this.shapeHint, this.minDimension, this.maxDimension);
    }
  }


  public final void writeCodeword(char codeword) {
    this.codewords.append(codeword);
  }
}
