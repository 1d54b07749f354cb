/*
 * Builds styled price text for display, mostly as SpanBuilder spans in which a yuan amount's
 * integer part gets one size and its decimal tail another. The integer text comes from
 * PriceFormatter.formatInteger. The tail is cut from formatOneDecimal or formatTwoDecimal starting
 * at the '.', so those strings must contain a dot or substring(-1) throws. Several builders choose
 * no tail, one decimal or two by testing isWholeNumber and then countDecimalPlaces; others always
 * show two decimals. Two methods return plain StringBuilder text using the same choice.
 */
package app.util;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;

public class PriceSpans {
    public static SpanBuilder.SpannableBuilder priceSpanFromString(String priceString) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        // The first character is dropped before parsing, so the string must be one leading
        // character followed by a number; for example, "-12.5" parses as 12.5. Any other form
        // makes parseDouble throw NumberFormatException.
        double yuan = Double.parseDouble(priceString.substring(1));

        // A '-' anywhere in the string gives a leading minus; everything else, including a leading
        // '+', gets a plus.
        if(priceString.contains("-"))
        {
            builder.append("-");
        }
        else
        {
            builder.append("+");
        }

        builder.append(PriceFormatter.formatInteger(yuan));
        String yuanPart = PriceFormatter.formatTwoDecimal(yuan);
        // Keeps the '.' and everything after it; for example, if formatTwoDecimal gives "12.50",
        // the tail is ".50", appended at size 13 after the integer text.
        String dotPart = yuanPart.substring(yuanPart.indexOf("."));

        builder.append(dotPart).setFontSize(13, true);
        builder.create();
        return builder;
    }


    public static SpanBuilder.SpannableBuilder buildPriceSpan(double priceYuan) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        // A whole amount shows no decimal tail at all; for example, 12.0 renders as the integer
        // text alone, in the same color as the sign.
        if (isWholeNumber(priceYuan))
        {
            builder.append(PriceFormatter.formatInteger(priceYuan))
                    .setForegroundColor(R.color.color_v2_ff5c5b)
                    .setFontSize(18, true);
        }
        else
        {
            //优先判断小数点位数，再判断小数点数值，0则补零。
            if(countDecimalPlaces(priceYuan) == 1)
            {
                // Reached for amounts like 12.5, whose shortest decimal form has one digit, so the
                // tail comes from formatOneDecimal. Amounts with two or more digits, such as
                // 12.25, take the two-decimal branch instead.
                builder.append(PriceFormatter.formatInteger(priceYuan))
                        .setForegroundColor(R.color.color_v2_ff5c5b)
                        .setFontSize(18, true);
                String yuanPart = PriceFormatter.formatOneDecimal(priceYuan);
                String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
            }
            else
            {
                builder.append(PriceFormatter.formatInteger(priceYuan))
                        .setForegroundColor(R.color.color_v2_ff5c5b)
                        .setFontSize(18, true);
                String yuanPart = PriceFormatter.formatTwoDecimal(priceYuan);
                String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
            }

        }
        builder.create();
        return builder;
    }

    /**
     * Always appends a two-decimal tail, even for whole amounts, rather than choosing by decimal
     * count as buildPriceSpan does.
     */
    public static SpanBuilder.SpannableBuilder buildSimplePriceSpan(double priceYuan) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.append(PriceFormatter.formatInteger(priceYuan))
                .setForegroundColor(R.color.color_v2_ff5c5b)
                .setFontSize(18, true);
        String yuanPart = PriceFormatter.formatTwoDecimal(priceYuan);
        String dotPart = yuanPart.substring(yuanPart.indexOf("."));
        builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.create();
        return builder;
    }

    /**
     * Plain-text form of the same choice. Here the whole string from formatOneDecimal or
     * formatTwoDecimal is appended, rather than the integer text and tail separately.
     */
    public static StringBuilder formatPriceText(double priceYuan) {
        StringBuilder builder = new StringBuilder();
        if (isWholeNumber(priceYuan))
        {
            builder.append(PriceFormatter.formatInteger(priceYuan));
        }
        else
        {
            //优先判断小数点位数，再判断小数点数值，0则补零。
            if(countDecimalPlaces(priceYuan) == 1)
            {
                builder.append(PriceFormatter.formatOneDecimal(priceYuan));
            }
            else
            {
                // Two decimal places, so a value such as 12.25 is rendered with two.
                builder.append(PriceFormatter.formatTwoDecimal(priceYuan));
            }
        }
        return builder;
    }

    //获取小数点位数
    public static int countDecimalPlaces(double d)
    {
        // Counts the characters after '.' in Double.toString output. For example, 12.25 prints as
        // "12.25" with the dot at index 2, giving 5 - 2 - 1 = 2. 12.0 gives 1, which is why
        // callers test isWholeNumber first. Values from 10^7 up print in exponent form, such as
        // "1.25E7", so the exponent characters are counted as well.
        return ("" + d).length() - ("" + d).indexOf(".") - 1;
    }

    public static boolean isWholeNumber(double value)
    {
        // Treats a fractional part below 1e-10 as zero; for example, 3.0 gives 0 and returns true.
        // Using floor makes negatives work too: -2.5 minus -3 is 0.5, so false. A value just under
        // an integer, such as 2.99999999999, is not whole.
        return value - Math.floor(value) < 1e-10;
    }

    public static SpanBuilder.SpannableBuilder buildLargePriceSpan(double priceYuan) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        if (isWholeNumber(priceYuan))
        {
            builder.append(PriceFormatter.formatInteger(priceYuan))
                    .setForegroundColor(R.color.color_v2_ff5c5b)
                    .setFontSize(18, true);
        }
        else
        {
            if(countDecimalPlaces(priceYuan) == 1)
            {
                builder.append(PriceFormatter.formatInteger(priceYuan))
                        .setForegroundColor(R.color.color_v2_ff5c5b)
                        .setFontSize(18, true);
                String yuanPart = PriceFormatter.formatOneDecimal(priceYuan);
                String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                // Unlike buildPriceSpan, the decimal tail here keeps the integer part's size of
                // 18.
                builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
            }
            else
            {
                builder.append(PriceFormatter.formatInteger(priceYuan))
                        .setForegroundColor(R.color.color_v2_ff5c5b)
                        .setFontSize(18, true);
                String yuanPart = PriceFormatter.formatTwoDecimal(priceYuan);
                String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(18, true);
            }
        }
        builder.create();
        return builder;
    }


    public static SpanBuilder.SpannableBuilder buildCallPriceSpan(double callPrice, String callTime) {
        if (App.userInfo != null && App.userInfo.isVip()) {
            // For a VIP user the price is multiplied by the discount value over 10; for example, 5
            // with a discount value of 8 gives 4.0.
            callPrice = callPrice * App.userInfo.getVipDiscount() / 10d;
        }
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        builder.append(PriceFormatter.formatInteger(callPrice)).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(20, true).setBold();
        // Only VIP users get a one-decimal tail. Everyone else sees the integer text alone, with
        // no decimals.
        if (App.userInfo != null && App.userInfo.isVip()) {
            String yuanPart = PriceFormatter.formatOneDecimal(callPrice);
            String dotPart = yuanPart.substring(yuanPart.indexOf("."));
            builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(20, true).setBold();
        }
        // The trailing text wraps callTime, inserted as given, in fixed wording and uses a
        // different color resource from the price.
        builder.append(" 元/分钟  " + callTime + "分钟起  通话倾诉").setForegroundColor(R.color.color_v2_425569);
        builder.create();
        return builder;

    }

    //拼接整数部分与小数部分
    public static StringBuilder formatPriceWithDecimals(double priceYuan) {
        // Joins the integer text and the cut tail, the same pieces the span builders use; for
        // example, 12.5 yields formatInteger's text followed by the tail of formatOneDecimal's
        // output.
        StringBuilder builder = new StringBuilder();
        if (isWholeNumber(priceYuan))
        {
            builder.append(PriceFormatter.formatInteger(priceYuan));
        }
        else
        {
            if(countDecimalPlaces(priceYuan) == 1)
            {
                builder.append(PriceFormatter.formatInteger(priceYuan));
                 String yuanPart = PriceFormatter.formatOneDecimal(priceYuan);
                 String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                 builder.append(dotPart);
            }
            else
            {
                builder.append(PriceFormatter.formatInteger(priceYuan));
                String yuanPart = PriceFormatter.formatTwoDecimal(priceYuan);
                String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                builder.append(dotPart);
            }
        }
        return builder;
    }


    /**
     * The label comes first in its own color resource at size 14. It is followed by a two-decimal
     * price laid out as in buildSimplePriceSpan.
     */
    public static SpanBuilder.SpannableBuilder buildLabeledPriceSpan(String label, double priceYuan) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        builder.append(label)
                .setForegroundColor(R.color.color_v2_A8ACBE)
                .setFontSize(14, true);
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.append(PriceFormatter.formatInteger(priceYuan))
                .setForegroundColor(R.color.color_v2_ff5c5b)
                .setFontSize(18, true);
        String yuanPart = PriceFormatter.formatTwoDecimal(priceYuan);
        String dotPart = yuanPart.substring(yuanPart.indexOf("."));
        builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(13, true);
        builder.create();
        return builder;
    }
    /**
     * Same layout as buildSimplePriceSpan, but all three pieces use a different single color
     * resource.
     */
    public static SpanBuilder.SpannableBuilder buildDarkPriceSpan(double priceYuan) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_282828).setFontSize(13, true);
        builder.append(PriceFormatter.formatInteger(priceYuan))
                .setForegroundColor(R.color.color_v2_282828)
                .setFontSize(18, true);
        String yuanPart = PriceFormatter.formatTwoDecimal(priceYuan);
        String dotPart = yuanPart.substring(yuanPart.indexOf("."));
        builder.append(dotPart).setForegroundColor(R.color.color_v2_282828).setFontSize(13, true);
        builder.create();
        return builder;
    }
    /**
     * Larger variant: the sign and integer part use size 22 and any decimal tail uses 15, with the
     * tail chosen as in buildPriceSpan.
     */
    public static SpanBuilder.SpannableBuilder buildBigPriceSpan(double priceYuan) {
        SpanBuilder.SpannableBuilder builder = SpanBuilder.newBuilder();
        builder.append("¥ ").setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(22, true);
        if (isWholeNumber(priceYuan))
        {
            //构造主要数字部分
            builder.append(PriceFormatter.formatInteger(priceYuan))
                    .setForegroundColor(R.color.color_v2_ff5c5b)
                    .setFontSize(22, true);
        }
        else
        {
            //优先判断小数点位数，再判断小数点数值，0则补零。
            if(countDecimalPlaces(priceYuan) == 1)
            {
                builder.append(PriceFormatter.formatInteger(priceYuan))
                        .setForegroundColor(R.color.color_v2_ff5c5b)
                        .setFontSize(22, true);
                String yuanPart = PriceFormatter.formatOneDecimal(priceYuan);
                String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(15, true);
            }
            else
            {
                //构造主要数字部分
                builder.append(PriceFormatter.formatInteger(priceYuan))
                        .setForegroundColor(R.color.color_v2_ff5c5b)
                        .setFontSize(22, true);
                String yuanPart = PriceFormatter.formatTwoDecimal(priceYuan);
                String dotPart = yuanPart.substring(yuanPart.indexOf("."));
                builder.append(dotPart).setForegroundColor(R.color.color_v2_ff5c5b).setFontSize(15, true);
            }

        }
        builder.create();
        return builder;
    }

}
