package text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public abstract class PrecomputedTextSpannable implements Spannable {

    public static final class TextLayoutParams {
        private final int breakStrategy;
        private final int hyphenationFrequency;
        final PrecomputedText.Params params;
        private final TextPaint paint;
        private final TextDirectionHeuristic textDirection;

        public static class Builder {
            private int breakStrategy;
            private int hyphenationFrequency;
            private final TextPaint paint;
            private TextDirectionHeuristic textDirection;

            public Builder(TextPaint textPaint) {
                this.paint = textPaint;
                this.breakStrategy = 1;
                this.hyphenationFrequency = 1;
                this.textDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            }

            public TextLayoutParams build() {
                return new TextLayoutParams(this.paint, this.textDirection, this.breakStrategy, this.hyphenationFrequency);
            }

            public Builder setBreakStrategy(int breakStrategy) {
                this.breakStrategy = breakStrategy;
                return this;
            }

            public Builder setHyphenationFrequency(int hyphenationFrequency) {
                this.hyphenationFrequency = hyphenationFrequency;
                return this;
            }

            public Builder setTextDirection(TextDirectionHeuristic textDirectionHeuristic) {
                this.textDirection = textDirectionHeuristic;
                return this;
            }
        }

        TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
            if (Build.VERSION.SDK_INT >= 29) {
                this.params = TextParamsFactory.createParamsBuilder(textPaint)
                        .setBreakStrategy(breakStrategy)
                        .setHyphenationFrequency(hyphenationFrequency)
                        .setTextDirection(textDirectionHeuristic)
                        .build();
            } else {
                this.params = null;
            }
            this.paint = textPaint;
            this.textDirection = textDirectionHeuristic;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }

        public boolean isSameLayout(TextLayoutParams textLayoutParams) {
            if (this.breakStrategy != textLayoutParams.getBreakStrategy() || this.hyphenationFrequency != textLayoutParams.getHyphenationFrequency()) {
                return false;
            }
            if (this.paint.getTextSize() != textLayoutParams.getTextPaint().getTextSize() || this.paint.getTextScaleX() != textLayoutParams.getTextPaint().getTextScaleX() || this.paint.getTextSkewX() != textLayoutParams.getTextPaint().getTextSkewX() || this.paint.getLetterSpacing() != textLayoutParams.getTextPaint().getLetterSpacing() || !TextUtils.equals(this.paint.getFontFeatureSettings(), textLayoutParams.getTextPaint().getFontFeatureSettings()) || this.paint.getFlags() != textLayoutParams.getTextPaint().getFlags()) {
                return false;
            }
            if (!this.paint.getTextLocales().equals(textLayoutParams.getTextPaint().getTextLocales())) {
                return false;
            }
            return this.paint.getTypeface() == null ? textLayoutParams.getTextPaint().getTypeface() == null : this.paint.getTypeface().equals(textLayoutParams.getTextPaint().getTypeface());
        }

        public int getBreakStrategy() {
            return this.breakStrategy;
        }

        public int getHyphenationFrequency() {
            return this.hyphenationFrequency;
        }

        public TextDirectionHeuristic getTextDirection() {
            return this.textDirection;
        }

        public TextPaint getTextPaint() {
            return this.paint;
        }

        public TextLayoutParams(PrecomputedText.Params params) {
            this.paint = params.getTextPaint();
            this.textDirection = params.getTextDirection();
            this.breakStrategy = params.getBreakStrategy();
            this.hyphenationFrequency = params.getHyphenationFrequency();
            this.params = Build.VERSION.SDK_INT < 29 ? null : params;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TextLayoutParams)) {
                return false;
            }
            TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
            if (isSameLayout(textLayoutParams)) {
                return this.textDirection == textLayoutParams.getTextDirection();
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{");
            sb.append("textSize=" + this.paint.getTextSize());
            sb.append(", textScaleX=" + this.paint.getTextScaleX());
            sb.append(", textSkewX=" + this.paint.getTextSkewX());
            int i = Build.VERSION.SDK_INT;
            sb.append(", letterSpacing=" + this.paint.getLetterSpacing());
            sb.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
            sb.append(", textLocale=" + this.paint.getTextLocales());
            sb.append(", typeface=" + this.paint.getTypeface());
            if (i >= 26) {
                sb.append(", variationSettings=" + this.paint.getFontVariationSettings());
            }
            sb.append(", textDir=" + this.textDirection);
            sb.append(", breakStrategy=" + this.breakStrategy);
            sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
            sb.append("}");
            return sb.toString();
        }
    }
}
