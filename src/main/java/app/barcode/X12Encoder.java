package app.barcode;

import ac.DensityUtils;

public final class X12Encoder extends com.bumptech.glide.manager.g_2 {
  public final void c(EncoderContext context) {
    StringBuilder buffer = new StringBuilder();

    while (context.hasMoreCharacters()) {
      char charCandidate = context.getCurrentChar();
      context.position++;
      n(charCandidate, buffer);

      if (buffer.length() % 3 == 0) {
        com.bumptech.glide.manager.g_2.t(context, buffer);
        int indexDiff = DensityUtils.lookAhead(context.message, context.position, 3) != 3 ? 1 : 0;
        if (indexDiff != 0) {
          context.segmentIndex = 0;
          break;
        }
      }
    }

    q(context, buffer);
  }

  public final int n(char charCandidate, StringBuilder buffer) {
    if (charCandidate != 13) {
      if (charCandidate != 32) {
        if (charCandidate != 42) {
          if (charCandidate != 62) {
            if (charCandidate >= 48 && charCandidate <= 57) {
              buffer.append((char) (charCandidate - 48 + 4));
            } else if (charCandidate >= 65 && charCandidate <= 90) {
              buffer.append((char) (charCandidate - 65 + 14));
            } else {
              DensityUtils.illegalCharacter(charCandidate);
              throw null;
            }
          } else {
            buffer.append('\u0002');
          }
        } else {
          buffer.append('\u0001');
        }
      } else {
        buffer.append('\u0003');
      }
    } else {
      buffer.append('\u0000');
    }
    return 1;
  }

  public final int p() {
    return 3;
  }

  public final void q(EncoderContext context, StringBuilder buffer) {
    context.updateSymbolInfo(context.getCodewordCount());
    int remaining = context.symbolInfo.dataCapacity - context.getCodewordCount();
    int pending = buffer.length();
    context.position -= pending;
    // emit 254 unless the leftover characters exactly fill the remaining capacity
    if (context.message.length() - context.skipAtEnd - context.position > 1
            || remaining > 1
            || context.message.length() - context.skipAtEnd - context.position != remaining) {
      context.writeCodeword('þ');
    }

    if (context.segmentIndex < 0) {
      context.segmentIndex = 0;
    }

  }
}
