/*
 * Approximates sine, cosine and tangent for whole-degree angles, and square roots, by picking
 * values out of switch tables instead of computing them at run time. The trig tables hold each
 * result multiplied by 1000 for the ints up to 360 (TAN stops at 359). SIN, COS and TAN fold any
 * other int angle back into range with a remainder by 360 and then call themselves on the folded
 * value. SQRT also scales by 1000 but covers only 0 to 360 and answers every other input with its
 * 360 entry. SQRTSELF inverts the squares 0² to 765², and SQRTLOOP calls it on value, value+1 and
 * so on until a square turns up, giving a whole-number root rounded up. Every method is static and
 * has no side effects, so there is no shared state and no call order to respect.
 */
package iptv.data;

/**
 * 计算三角函数 直接查询表格
 */
public class MathData {
    //计算正弦值
    public static int SIN(int randians){
        // The switch below assigns Sin on every path it can take, but the default's if and else-if
        // have no closing else, so without this starting value the compiler's definite-assignment
        // rule would reject the final return. Each entry is the sine times 1000 as a whole number,
        // so 1000 stands for 1.0 and -500 for -0.5, and callers work in that scale until they
        // divide it out.
        int Sin = 0;
        //角度范围为0-360
        switch (randians){
            // Cases 0 to 360 are consecutive int labels, so a lookup is one switch jump with no
            // floating-point work. An angle outside that run, such as 400 or -30, matches no label
            // and lands in default, which folds it into range and calls SIN again. Because the
            // parameter is an int, a fractional angle has to be converted before the call, and a
            // cast such as (int) 1.9 drops it to 1.
            case 0:
                Sin = 0;
                break;
            // One degree gives 17, meaning 0.017, the smallest non-zero magnitude in the table. A
            // cast from a double angle truncates, so 1.9 degrees arrives here as 1 and reads 17
            // rather than the 2-degree entry 34; rounding with Math.round before the cast picks
            // the nearer degree instead.
            case 1:
                Sin = 17;
                break;
            case 2:
                Sin = 34;
                break;
            case 3:
                Sin = 52;
                break;
            case 4:
                Sin = 69;
                break;
            case 5:
                Sin = 87;
                break;
            case 6:
                Sin = 104;
                break;
            case 7:
                Sin = 121;
                break;
            case 8:
                Sin = 139;
                break;
            case 9:
                Sin = 156;
                break;
            // To scale a length by an entry, multiply first and divide by 1000 last: with length
            // 250 at 10 degrees, 250*173/1000 = 43250/1000 = 43. Dividing first, 173/1000 is
            // already 0 in int division, and the whole product collapses to 0 whatever the length
            // is.
            case 10:
                Sin = 173;
                break;
            case 11:
                Sin = 190;
                break;
            case 12:
                Sin = 207;
                break;
            case 13:
                Sin = 224;
                break;
            case 14:
                Sin = 241;
                break;
            // Near 15 degrees neighbouring entries differ by about 17 per degree, e.g. 241, 258
            // and 275 at 14, 15 and 16, so in this part of the table a one-degree error in the
            // angle shifts the result by roughly 17 thousandths.
            case 15:
                Sin = 258;
                break;
            case 16:
                Sin = 275;
                break;
            case 17:
                Sin = 292;
                break;
            case 18:
                Sin = 309;
                break;
            case 19:
                Sin = 325;
                break;
            case 20:
                Sin = 342;
                break;
            case 21:
                Sin = 358;
                break;
            case 22:
                Sin = 374;
                break;
            case 23:
                Sin = 390;
                break;
            case 24:
                Sin = 406;
                break;
            case 25:
                Sin = 422;
                break;
            case 26:
                Sin = 438;
                break;
            case 27:
                Sin = 453;
                break;
            case 28:
                Sin = 469;
                break;
            case 29:
                Sin = 484;
                break;
            // Java int division truncates toward zero, which shapes every product built from these
            // entries: 3*499/1000 is 1497/1000 = 1, and with the sign flipped -1497/1000 is -1,
            // not -2, so results on both sides of the axis are pulled toward 0 by the same amount.
            case 30:
                Sin = 499;
                break;
            case 31:
                Sin = 515;
                break;
            case 32:
                Sin = 529;
                break;
            case 33:
                Sin = 544;
                break;
            case 34:
                Sin = 559;
                break;
            case 35:
                Sin = 573;
                break;
            case 36:
                Sin = 587;
                break;
            case 37:
                Sin = 601;
                break;
            case 38:
                Sin = 615;
                break;
            case 39:
                Sin = 629;
                break;
            case 40:
                Sin = 642;
                break;
            case 41:
                Sin = 656;
                break;
            case 42:
                Sin = 669;
                break;
            case 43:
                Sin = 681;
                break;
            case 44:
                Sin = 694;
                break;
            // At 45 degrees this table and COS both give 707, so if x = r*COS/1000 and y =
            // r*SIN/1000 then x and y come out equal; for r = 100 both are 70. Squaring, 707*707*2
            // = 999698, just under the 1000000 that the scale of 1000 squared would give, so a
            // length rebuilt from the two results comes back slightly short.
            case 45:
                Sin = 707;
                break;
            case 46:
                Sin = 719;
                break;
            case 47:
                Sin = 731;
                break;
            case 48:
                Sin = 743;
                break;
            case 49:
                Sin = 754;
                break;
            case 50:
                Sin = 766;
                break;
            case 51:
                Sin = 777;
                break;
            case 52:
                Sin = 788;
                break;
            case 53:
                Sin = 798;
                break;
            case 54:
                Sin = 809;
                break;
            case 55:
                Sin = 819;
                break;
            case 56:
                Sin = 829;
                break;
            case 57:
                Sin = 838;
                break;
            case 58:
                Sin = 848;
                break;
            case 59:
                Sin = 857;
                break;
            // 866 at 60 sits 134 below the peak of 1000 at 90, while the first 30 degrees climb
            // from 0 all the way to 499; equal angle steps therefore change the entry far less
            // near the peak than near 0.
            case 60:
                Sin = 866;
                break;
            case 61:
                Sin = 874;
                break;
            case 62:
                Sin = 882;
                break;
            case 63:
                Sin = 891;
                break;
            case 64:
                Sin = 898;
                break;
            case 65:
                Sin = 906;
                break;
            case 66:
                Sin = 913;
                break;
            case 67:
                Sin = 920;
                break;
            case 68:
                Sin = 927;
                break;
            case 69:
                Sin = 933;
                break;
            case 70:
                Sin = 939;
                break;
            case 71:
                Sin = 945;
                break;
            case 72:
                Sin = 951;
                break;
            case 73:
                Sin = 956;
                break;
            case 74:
                Sin = 961;
                break;
            // 965 at 75 and 996 at 85: the last fifteen degrees before 90 add only 35 to the
            // entry, so in this range the table gives little information about small angle
            // differences.
            case 75:
                Sin = 965;
                break;
            case 76:
                Sin = 970;
                break;
            case 77:
                Sin = 974;
                break;
            case 78:
                Sin = 978;
                break;
            case 79:
                Sin = 981;
                break;
            case 80:
                Sin = 984;
                break;
            case 81:
                Sin = 987;
                break;
            case 82:
                Sin = 990;
                break;
            case 83:
                Sin = 992;
                break;
            case 84:
                Sin = 994;
                break;
            case 85:
                Sin = 996;
                break;
            case 86:
                Sin = 997;
                break;
            case 87:
                Sin = 998;
                break;
            // Cases 88 and 89 both return 999, as do 91 and 92, so apart from 90 itself the
            // degrees around the peak read the same; comparing two of these results cannot tell
            // those angles apart.
            case 88:
                Sin = 999;
                break;
            case 89:
                Sin = 999;
                break;
            // 1000 is the largest value SIN returns, so a product r*SIN(a) stays inside int range
            // only while the magnitude of r is at most 2147483: 2147483*1000 = 2147483000 fits
            // below 2147483647, while 2147484*1000 = 2147484000 does not and wraps to a negative
            // number.
            case 90:
                Sin = 1000;
                break;
            // From 91 to 180 the entries run back down through the first-quarter values in
            // reverse: 91 gives 999 like 89, 120 gives 866 like 60, 135 gives 707 like 45 and 150
            // gives 499 like 30, matching the sine of an angle and of 180 minus that angle.
            case 91:
                Sin = 999;
                break;
            case 92:
                Sin = 999;
                break;
            case 93:
                Sin = 998;
                break;
            case 94:
                Sin = 997;
                break;
            case 95:
                Sin = 996;
                break;
            case 96:
                Sin = 994;
                break;
            case 97:
                Sin = 992;
                break;
            case 98:
                Sin = 990;
                break;
            case 99:
                Sin = 987;
                break;
            case 100:
                Sin = 984;
                break;
            case 101:
                Sin = 981;
                break;
            case 102:
                Sin = 978;
                break;
            case 103:
                Sin = 974;
                break;
            case 104:
                Sin = 970;
                break;
            case 105:
                Sin = 965;
                break;
            case 106:
                Sin = 961;
                break;
            case 107:
                Sin = 956;
                break;
            case 108:
                Sin = 951;
                break;
            case 109:
                Sin = 945;
                break;
            case 110:
                Sin = 939;
                break;
            case 111:
                Sin = 933;
                break;
            case 112:
                Sin = 927;
                break;
            case 113:
                Sin = 920;
                break;
            case 114:
                Sin = 913;
                break;
            case 115:
                Sin = 906;
                break;
            case 116:
                Sin = 898;
                break;
            case 117:
                Sin = 891;
                break;
            case 118:
                Sin = 882;
                break;
            case 119:
                Sin = 874;
                break;
            case 120:
                Sin = 866;
                break;
            case 121:
                Sin = 857;
                break;
            case 122:
                Sin = 848;
                break;
            case 123:
                Sin = 838;
                break;
            case 124:
                Sin = 829;
                break;
            case 125:
                Sin = 819;
                break;
            case 126:
                Sin = 809;
                break;
            case 127:
                Sin = 798;
                break;
            case 128:
                Sin = 788;
                break;
            case 129:
                Sin = 777;
                break;
            case 130:
                Sin = 766;
                break;
            case 131:
                Sin = 754;
                break;
            case 132:
                Sin = 743;
                break;
            case 133:
                Sin = 731;
                break;
            case 134:
                Sin = 719;
                break;
            // 135 returns the same 707 as 45, while COS returns -707 at 135; the signs of the SIN
            // and COS results, not their magnitudes, are what separate the four quarters of the
            // turn.
            case 135:
                Sin = 707;
                break;
            case 136:
                Sin = 694;
                break;
            case 137:
                Sin = 681;
                break;
            case 138:
                Sin = 669;
                break;
            case 139:
                Sin = 656;
                break;
            case 140:
                Sin = 642;
                break;
            case 141:
                Sin = 629;
                break;
            case 142:
                Sin = 615;
                break;
            case 143:
                Sin = 601;
                break;
            case 144:
                Sin = 587;
                break;
            case 145:
                Sin = 573;
                break;
            case 146:
                Sin = 559;
                break;
            case 147:
                Sin = 544;
                break;
            case 148:
                Sin = 529;
                break;
            case 149:
                Sin = 515;
                break;
            case 150:
                Sin = 499;
                break;
            case 151:
                Sin = 484;
                break;
            case 152:
                Sin = 469;
                break;
            case 153:
                Sin = 453;
                break;
            case 154:
                Sin = 438;
                break;
            case 155:
                Sin = 422;
                break;
            case 156:
                Sin = 406;
                break;
            case 157:
                Sin = 390;
                break;
            case 158:
                Sin = 374;
                break;
            case 159:
                Sin = 358;
                break;
            case 160:
                Sin = 342;
                break;
            case 161:
                Sin = 325;
                break;
            case 162:
                Sin = 309;
                break;
            case 163:
                Sin = 292;
                break;
            case 164:
                Sin = 275;
                break;
            case 165:
                Sin = 258;
                break;
            case 166:
                Sin = 241;
                break;
            case 167:
                Sin = 224;
                break;
            case 168:
                Sin = 207;
                break;
            case 169:
                Sin = 190;
                break;
            case 170:
                Sin = 173;
                break;
            case 171:
                Sin = 156;
                break;
            case 172:
                Sin = 139;
                break;
            case 173:
                Sin = 121;
                break;
            case 174:
                Sin = 104;
                break;
            case 175:
                Sin = 87;
                break;
            case 176:
                Sin = 69;
                break;
            case 177:
                Sin = 52;
                break;
            case 178:
                Sin = 34;
                break;
            case 179:
                Sin = 17;
                break;
            // Half a turn returns to 0, and from 181 on every entry is negative until 360, so the
            // sign of the SIN result alone tells whether the folded angle lies in 1..179 or
            // 181..359.
            case 180:
                Sin = 0;
                break;
            // -17 at 181 is the negated entry of 1 degree; entries from 181 through 359 are all
            // negative and reach their lowest value, -1000, at 270.
            case 181:
                Sin = -17;
                break;
            case 182:
                Sin = -34;
                break;
            case 183:
                Sin = -52;
                break;
            case 184:
                Sin = -69;
                break;
            case 185:
                Sin = -87;
                break;
            case 186:
                Sin = -104;
                break;
            case 187:
                Sin = -121;
                break;
            case 188:
                Sin = -139;
                break;
            case 189:
                Sin = -156;
                break;
            case 190:
                Sin = -173;
                break;
            case 191:
                Sin = -190;
                break;
            case 192:
                Sin = -207;
                break;
            case 193:
                Sin = -224;
                break;
            case 194:
                Sin = -241;
                break;
            case 195:
                Sin = -258;
                break;
            case 196:
                Sin = -275;
                break;
            case 197:
                Sin = -292;
                break;
            case 198:
                Sin = -309;
                break;
            case 199:
                Sin = -325;
                break;
            case 200:
                Sin = -342;
                break;
            case 201:
                Sin = -358;
                break;
            case 202:
                Sin = -374;
                break;
            case 203:
                Sin = -390;
                break;
            case 204:
                Sin = -406;
                break;
            case 205:
                Sin = -422;
                break;
            case 206:
                Sin = -438;
                break;
            case 207:
                Sin = -453;
                break;
            case 208:
                Sin = -469;
                break;
            case 209:
                Sin = -484;
                break;
            // -500 at 210: multiplied into a length, 200*-500/1000 = -100000/1000 = -100, so a
            // point placed with this entry lands below the horizontal axis by half the length.
            case 210:
                Sin = -500;
                break;
            case 211:
                Sin = -515;
                break;
            case 212:
                Sin = -529;
                break;
            case 213:
                Sin = -544;
                break;
            case 214:
                Sin = -559;
                break;
            case 215:
                Sin = -573;
                break;
            case 216:
                Sin = -587;
                break;
            case 217:
                Sin = -601;
                break;
            case 218:
                Sin = -615;
                break;
            case 219:
                Sin = -629;
                break;
            case 220:
                Sin = -642;
                break;
            case 221:
                Sin = -656;
                break;
            case 222:
                Sin = -669;
                break;
            case 223:
                Sin = -681;
                break;
            case 224:
                Sin = -694;
                break;
            // SIN and COS both give -707 at 225, so both coordinates come out equal and negative;
            // with r = 10, 10*-707 is -7070 and -7070/1000 is -7 on both axes.
            case 225:
                Sin = -707;
                break;
            case 226:
                Sin = -719;
                break;
            case 227:
                Sin = -731;
                break;
            case 228:
                Sin = -743;
                break;
            case 229:
                Sin = -754;
                break;
            case 230:
                Sin = -766;
                break;
            case 231:
                Sin = -777;
                break;
            case 232:
                Sin = -788;
                break;
            case 233:
                Sin = -798;
                break;
            case 234:
                Sin = -809;
                break;
            case 235:
                Sin = -819;
                break;
            case 236:
                Sin = -829;
                break;
            case 237:
                Sin = -838;
                break;
            case 238:
                Sin = -848;
                break;
            case 239:
                Sin = -857;
                break;
            // -866 at 240 against 866 at 60: the two results differ only in sign, so directions
            // 180 degrees apart get heights of equal size on opposite sides of the axis.
            case 240:
                Sin = -866;
                break;
            case 241:
                Sin = -874;
                break;
            case 242:
                Sin = -882;
                break;
            case 243:
                Sin = -891;
                break;
            case 244:
                Sin = -898;
                break;
            case 245:
                Sin = -906;
                break;
            case 246:
                Sin = -913;
                break;
            case 247:
                Sin = -920;
                break;
            case 248:
                Sin = -927;
                break;
            case 249:
                Sin = -933;
                break;
            case 250:
                Sin = -939;
                break;
            case 251:
                Sin = -945;
                break;
            case 252:
                Sin = -951;
                break;
            case 253:
                Sin = -956;
                break;
            case 254:
                Sin = -961;
                break;
            case 255:
                Sin = -965;
                break;
            case 256:
                Sin = -970;
                break;
            case 257:
                Sin = -974;
                break;
            case 258:
                Sin = -978;
                break;
            case 259:
                Sin = -981;
                break;
            case 260:
                Sin = -984;
                break;
            case 261:
                Sin = -987;
                break;
            case 262:
                Sin = -990;
                break;
            case 263:
                Sin = -992;
                break;
            case 264:
                Sin = -994;
                break;
            case 265:
                Sin = -996;
                break;
            case 266:
                Sin = -997;
                break;
            case 267:
                Sin = -998;
                break;
            case 268:
                Sin = -999;
                break;
            case 269:
                Sin = -999;
                break;
            // -1000 is the smallest value SIN returns, so every result lies in -1000..1000 and a
            // product with r stays in int range under the same bound on the magnitude of r,
            // 2147483, as at 90.
            case 270:
                Sin = -1000;
                break;
            case 271:
                Sin = -999;
                break;
            case 272:
                Sin = -999;
                break;
            case 273:
                Sin = -998;
                break;
            case 274:
                Sin = -997;
                break;
            case 275:
                Sin = -996;
                break;
            case 276:
                Sin = -994;
                break;
            case 277:
                Sin = -992;
                break;
            case 278:
                Sin = -990;
                break;
            case 279:
                Sin = -987;
                break;
            case 280:
                Sin = -984;
                break;
            case 281:
                Sin = -981;
                break;
            case 282:
                Sin = -978;
                break;
            case 283:
                Sin = -974;
                break;
            case 284:
                Sin = -970;
                break;
            case 285:
                Sin = -965;
                break;
            case 286:
                Sin = -961;
                break;
            case 287:
                Sin = -956;
                break;
            case 288:
                Sin = -951;
                break;
            case 289:
                Sin = -945;
                break;
            case 290:
                Sin = -939;
                break;
            case 291:
                Sin = -933;
                break;
            case 292:
                Sin = -927;
                break;
            case 293:
                Sin = -920;
                break;
            case 294:
                Sin = -913;
                break;
            case 295:
                Sin = -906;
                break;
            case 296:
                Sin = -898;
                break;
            case 297:
                Sin = -891;
                break;
            case 298:
                Sin = -882;
                break;
            case 299:
                Sin = -874;
                break;
            // -866 at 300; an angle of -60 reads this same entry, because the default branch turns
            // -60 into -60 % 360 + 360 = 300 before looking it up.
            case 300:
                Sin = -866;
                break;
            case 301:
                Sin = -857;
                break;
            case 302:
                Sin = -848;
                break;
            case 303:
                Sin = -838;
                break;
            case 304:
                Sin = -829;
                break;
            case 305:
                Sin = -819;
                break;
            case 306:
                Sin = -809;
                break;
            case 307:
                Sin = -798;
                break;
            case 308:
                Sin = -788;
                break;
            case 309:
                Sin = -777;
                break;
            case 310:
                Sin = -766;
                break;
            case 311:
                Sin = -754;
                break;
            case 312:
                Sin = -743;
                break;
            case 313:
                Sin = -731;
                break;
            case 314:
                Sin = -719;
                break;
            case 315:
                Sin = -707;
                break;
            case 316:
                Sin = -694;
                break;
            case 317:
                Sin = -681;
                break;
            case 318:
                Sin = -669;
                break;
            case 319:
                Sin = -656;
                break;
            case 320:
                Sin = -642;
                break;
            case 321:
                Sin = -629;
                break;
            case 322:
                Sin = -615;
                break;
            case 323:
                Sin = -601;
                break;
            case 324:
                Sin = -587;
                break;
            case 325:
                Sin = -573;
                break;
            case 326:
                Sin = -559;
                break;
            case 327:
                Sin = -544;
                break;
            case 328:
                Sin = -529;
                break;
            case 329:
                Sin = -515;
                break;
            // -500 at 330 is the entry that -30 resolves to: -30 % 360 is -30, and -30 + 360 is
            // 330.
            case 330:
                Sin = -500;
                break;
            case 331:
                Sin = -484;
                break;
            case 332:
                Sin = -469;
                break;
            case 333:
                Sin = -453;
                break;
            case 334:
                Sin = -438;
                break;
            case 335:
                Sin = -422;
                break;
            case 336:
                Sin = -406;
                break;
            case 337:
                Sin = -390;
                break;
            case 338:
                Sin = -374;
                break;
            case 339:
                Sin = -358;
                break;
            case 340:
                Sin = -342;
                break;
            case 341:
                Sin = -325;
                break;
            case 342:
                Sin = -309;
                break;
            case 343:
                Sin = -292;
                break;
            case 344:
                Sin = -275;
                break;
            // -258 at 345 is what -15 resolves to, so a small negative angle gives a small
            // negative result, in line with the sine of a negative angle being the negated sine.
            case 345:
                Sin = -258;
                break;
            case 346:
                Sin = -241;
                break;
            case 347:
                Sin = -224;
                break;
            case 348:
                Sin = -207;
                break;
            case 349:
                Sin = -190;
                break;
            case 350:
                Sin = -173;
                break;
            case 351:
                Sin = -156;
                break;
            case 352:
                Sin = -139;
                break;
            case 353:
                Sin = -121;
                break;
            case 354:
                Sin = -104;
                break;
            case 355:
                Sin = -87;
                break;
            case 356:
                Sin = -69;
                break;
            case 357:
                Sin = -52;
                break;
            case 358:
                Sin = -34;
                break;
            // 359 holds the last negative entry, -17; one more degree reaches the 360 label, which
            // repeats case 0, and 361 goes through default to 1, so stepping an angle upward one
            // degree at a time walks smoothly around the table.
            case 359:
                Sin = -17;
                break;
            // 360 has its own label because default handles only values above 360 or below 0. It
            // also receives every negative multiple of 360: -720 % 360 is 0, and 0 + 360 is 360,
            // so SIN(-720) returns 0 from here.
            case 360:
                Sin = 0;
                break;
            // Reached only when randians is below 0 or above 360, since every value in between has
            // a label. Each branch folds the angle into the labelled range and recurses exactly
            // once, so no call of SIN goes more than two levels deep.
            default:
                // Handles positive angles past a full turn, such as 450 or 1000000; 360 itself
                // never arrives here because it matches its own label first.
                if(randians>360){
                    // The remainder of a positive int by 360 lies in 0..359, all labelled, so the
                    // recursive call always ends at a table entry: 450 becomes 90 and returns
                    // 1000, 720 becomes 0 and returns 0, 725 becomes 5 and returns 87.
                    randians = randians %360;
                    // The recursive result is stored in Sin rather than returned on the spot, so
                    // control still leaves through the break and the single return at the end of
                    // the method.
                    Sin = SIN(randians);
                }else if(randians<0){
                    // Java's % keeps the sign of the left operand, so a negative angle stays
                    // negative here, landing in -359..0: -30 stays -30, -400 becomes -40, and
                    // Integer.MIN_VALUE becomes -128, since 2147483648 is 5965232*360 + 128.
                    randians = randians %360;
                    // Adding 360 moves -359..0 up to 1..360, and because the operand is already
                    // small this addition cannot overflow an int: -40 becomes 320 and -128 becomes
                    // 232, while an exact multiple such as -360 gives 0 and then 360.
                    randians = 360 + randians;
                    // The folded value lies in 1..360 and therefore matches a label, so this
                    // second call never reaches default again.
                    Sin = SIN(randians);
                }
                // Both default branches assign Sin, and default is entered only when one of them
                // applies, so the value that reaches the return always comes from a table entry.
                break;
        }
        // Every result is one of the entries above, an int in -1000..1000; dividing by 1000.0
        // gives the ratio as a double, while dividing by the int 1000 keeps only -1, 0 or 1.
        return Sin;
    }
    //计算余弦值
    public static int COS(int randians){
        // As in SIN, every path through the switch below assigns Cos, but the compiler cannot see
        // that through the default's if and else-if, so a starting value is needed for the final
        // return to compile; the number returned always comes from a table entry scaled by 1000.
        int Cos = 999;
        //角度范围为0-360
        switch (randians){
            // Cosine starts at its peak, 1000, falls to 0 at 90, -1000 at 180 and 0 at 270, and
            // climbs back to 1000 at 360; results are positive for 0..89 and 271..360 and negative
            // for 91..269.
            case 0:
                Cos = 1000;
                break;
            // 1 and 2 degrees both give 999, and so do 358 and 359, so near 0 the table first
            // shows a one-degree change at 3 degrees, where it drops to 998.
            case 1:
                Cos = 999;
                break;
            case 2:
                Cos = 999;
                break;
            case 3:
                Cos = 998;
                break;
            case 4:
                Cos = 997;
                break;
            case 5:
                Cos = 996;
                break;
            case 6:
                Cos = 994;
                break;
            case 7:
                Cos = 992;
                break;
            case 8:
                Cos = 990;
                break;
            case 9:
                Cos = 987;
                break;
            // 984 at 10 degrees: with r = 500, 500*984/1000 = 492000/1000 = 492, eight short of
            // the full 500 even though the angle moved ten degrees.
            case 10:
                Cos = 984;
                break;
            case 11:
                Cos = 981;
                break;
            case 12:
                Cos = 978;
                break;
            case 13:
                Cos = 974;
                break;
            case 14:
                Cos = 970;
                break;
            // 965 at 15 is the same number SIN gives at 75, so for those two angles the SIN and
            // COS results trade places.
            case 15:
                Cos = 965;
                break;
            case 16:
                Cos = 961;
                break;
            case 17:
                Cos = 956;
                break;
            case 18:
                Cos = 951;
                break;
            case 19:
                Cos = 945;
                break;
            case 20:
                Cos = 939;
                break;
            case 21:
                Cos = 933;
                break;
            case 22:
                Cos = 927;
                break;
            case 23:
                Cos = 920;
                break;
            case 24:
                Cos = 913;
                break;
            case 25:
                Cos = 906;
                break;
            case 26:
                Cos = 898;
                break;
            case 27:
                Cos = 891;
                break;
            case 28:
                Cos = 882;
                break;
            case 29:
                Cos = 874;
                break;
            // 866 here and 499 from SIN at 30: with r = 100 the pair gives 86600/1000 = 86 and
            // 49900/1000 = 49, both cut down by integer division from 86.6 and 49.9.
            case 30:
                Cos = 866;
                break;
            case 31:
                Cos = 857;
                break;
            case 32:
                Cos = 848;
                break;
            case 33:
                Cos = 838;
                break;
            case 34:
                Cos = 829;
                break;
            case 35:
                Cos = 819;
                break;
            case 36:
                Cos = 809;
                break;
            case 37:
                Cos = 798;
                break;
            case 38:
                Cos = 788;
                break;
            case 39:
                Cos = 777;
                break;
            case 40:
                Cos = 766;
                break;
            case 41:
                Cos = 754;
                break;
            case 42:
                Cos = 743;
                break;
            case 43:
                Cos = 731;
                break;
            case 44:
                Cos = 719;
                break;
            // 707 at 45 matches SIN(45), so at this one angle the SIN and COS results are
            // interchangeable.
            case 45:
                Cos = 707;
                break;
            case 46:
                Cos = 694;
                break;
            case 47:
                Cos = 681;
                break;
            case 48:
                Cos = 669;
                break;
            case 49:
                Cos = 656;
                break;
            case 50:
                Cos = 642;
                break;
            case 51:
                Cos = 629;
                break;
            case 52:
                Cos = 615;
                break;
            case 53:
                Cos = 601;
                break;
            case 54:
                Cos = 587;
                break;
            case 55:
                Cos = 573;
                break;
            case 56:
                Cos = 559;
                break;
            case 57:
                Cos = 544;
                break;
            case 58:
                Cos = 529;
                break;
            case 59:
                Cos = 515;
                break;
            // 500 at 60 is exactly half the scale, so doubling it gives 1000, the entry at 0, with
            // no rounding left over.
            case 60:
                Cos = 500;
                break;
            case 61:
                Cos = 484;
                break;
            case 62:
                Cos = 469;
                break;
            case 63:
                Cos = 453;
                break;
            case 64:
                Cos = 438;
                break;
            case 65:
                Cos = 422;
                break;
            case 66:
                Cos = 406;
                break;
            case 67:
                Cos = 390;
                break;
            case 68:
                Cos = 374;
                break;
            case 69:
                Cos = 358;
                break;
            case 70:
                Cos = 342;
                break;
            case 71:
                Cos = 325;
                break;
            case 72:
                Cos = 309;
                break;
            case 73:
                Cos = 292;
                break;
            case 74:
                Cos = 275;
                break;
            // 258 at 75 equals SIN's entry at 15, the counterpart of the 965 pair at 15 and 75.
            case 75:
                Cos = 258;
                break;
            case 76:
                Cos = 241;
                break;
            case 77:
                Cos = 224;
                break;
            case 78:
                Cos = 207;
                break;
            case 79:
                Cos = 190;
                break;
            case 80:
                Cos = 173;
                break;
            case 81:
                Cos = 156;
                break;
            case 82:
                Cos = 139;
                break;
            case 83:
                Cos = 121;
                break;
            case 84:
                Cos = 104;
                break;
            case 85:
                Cos = 87;
                break;
            case 86:
                Cos = 69;
                break;
            case 87:
                Cos = 52;
                break;
            case 88:
                Cos = 34;
                break;
            case 89:
                Cos = 17;
                break;
            // 0 at 90, and again at 270, means an int division by the COS result at these angles
            // throws ArithmeticException; a ratio formed as SIN/COS has to exclude them or go
            // through TAN instead.
            case 90:
                Cos = 0;
                break;
            // From 91 through 269 every entry is negative; -17 here is the negation of the 17 at
            // 89, so the result changes sign as the angle crosses 90.
            case 91:
                Cos = -17;
                break;
            case 92:
                Cos = -34;
                break;
            case 93:
                Cos = -52;
                break;
            case 94:
                Cos = -69;
                break;
            case 95:
                Cos = -87;
                break;
            case 96:
                Cos = -104;
                break;
            case 97:
                Cos = -121;
                break;
            case 98:
                Cos = -139;
                break;
            case 99:
                Cos = -156;
                break;
            case 100:
                Cos = -173;
                break;
            case 101:
                Cos = -190;
                break;
            case 102:
                Cos = -207;
                break;
            case 103:
                Cos = -224;
                break;
            case 104:
                Cos = -241;
                break;
            case 105:
                Cos = -258;
                break;
            case 106:
                Cos = -275;
                break;
            case 107:
                Cos = -292;
                break;
            case 108:
                Cos = -309;
                break;
            case 109:
                Cos = -325;
                break;
            case 110:
                Cos = -342;
                break;
            case 111:
                Cos = -358;
                break;
            case 112:
                Cos = -374;
                break;
            case 113:
                Cos = -390;
                break;
            case 114:
                Cos = -406;
                break;
            case 115:
                Cos = -422;
                break;
            case 116:
                Cos = -438;
                break;
            case 117:
                Cos = -453;
                break;
            case 118:
                Cos = -469;
                break;
            case 119:
                Cos = -484;
                break;
            // -499 at 120: with a length of 40, 40*-499 = -19960, and -19960/1000 is -19,
            // truncated toward zero rather than rounded down to -20.
            case 120:
                Cos = -499;
                break;
            case 121:
                Cos = -515;
                break;
            case 122:
                Cos = -529;
                break;
            case 123:
                Cos = -544;
                break;
            case 124:
                Cos = -559;
                break;
            case 125:
                Cos = -573;
                break;
            case 126:
                Cos = -587;
                break;
            case 127:
                Cos = -601;
                break;
            case 128:
                Cos = -615;
                break;
            case 129:
                Cos = -629;
                break;
            case 130:
                Cos = -642;
                break;
            case 131:
                Cos = -656;
                break;
            case 132:
                Cos = -669;
                break;
            case 133:
                Cos = -681;
                break;
            case 134:
                Cos = -694;
                break;
            // -707 at 135: multiplying by a length of 3000 gives -2121000, and /1000 gives -2121,
            // so lengths in the thousands still keep three significant digits of the entry.
            case 135:
                Cos = -707;
                break;
            case 136:
                Cos = -719;
                break;
            case 137:
                Cos = -731;
                break;
            case 138:
                Cos = -743;
                break;
            case 139:
                Cos = -754;
                break;
            case 140:
                Cos = -766;
                break;
            case 141:
                Cos = -777;
                break;
            case 142:
                Cos = -788;
                break;
            case 143:
                Cos = -798;
                break;
            case 144:
                Cos = -809;
                break;
            case 145:
                Cos = -819;
                break;
            case 146:
                Cos = -829;
                break;
            case 147:
                Cos = -838;
                break;
            case 148:
                Cos = -848;
                break;
            case 149:
                Cos = -857;
                break;
            // -866 at 150 is the negation of the 30 entry; the next thirty degrees move it only to
            // -1000 at 180.
            case 150:
                Cos = -866;
                break;
            case 151:
                Cos = -874;
                break;
            case 152:
                Cos = -882;
                break;
            case 153:
                Cos = -891;
                break;
            case 154:
                Cos = -898;
                break;
            case 155:
                Cos = -906;
                break;
            case 156:
                Cos = -913;
                break;
            case 157:
                Cos = -920;
                break;
            case 158:
                Cos = -927;
                break;
            case 159:
                Cos = -933;
                break;
            case 160:
                Cos = -939;
                break;
            case 161:
                Cos = -945;
                break;
            case 162:
                Cos = -951;
                break;
            case 163:
                Cos = -956;
                break;
            case 164:
                Cos = -961;
                break;
            case 165:
                Cos = -965;
                break;
            case 166:
                Cos = -970;
                break;
            case 167:
                Cos = -974;
                break;
            case 168:
                Cos = -978;
                break;
            case 169:
                Cos = -981;
                break;
            case 170:
                Cos = -984;
                break;
            case 171:
                Cos = -987;
                break;
            case 172:
                Cos = -990;
                break;
            case 173:
                Cos = -992;
                break;
            case 174:
                Cos = -994;
                break;
            case 175:
                Cos = -996;
                break;
            case 176:
                Cos = -997;
                break;
            case 177:
                Cos = -998;
                break;
            case 178:
                Cos = -999;
                break;
            case 179:
                Cos = -999;
                break;
            // -1000 is the lowest value COS returns; together with SIN(180) = 0 the pair at 180
            // points straight along the negative horizontal axis.
            case 180:
                Cos = -1000;
                break;
            // From 181 the entries climb back toward zero through values seen on the way down, 181
            // giving -999 like 179 and 225 giving -707 like 135.
            case 181:
                Cos = -999;
                break;
            case 182:
                Cos = -999;
                break;
            case 183:
                Cos = -998;
                break;
            case 184:
                Cos = -997;
                break;
            case 185:
                Cos = -996;
                break;
            case 186:
                Cos = -994;
                break;
            case 187:
                Cos = -992;
                break;
            case 188:
                Cos = -990;
                break;
            case 189:
                Cos = -987;
                break;
            case 190:
                Cos = -984;
                break;
            case 191:
                Cos = -981;
                break;
            case 192:
                Cos = -978;
                break;
            case 193:
                Cos = -974;
                break;
            case 194:
                Cos = -970;
                break;
            case 195:
                Cos = -965;
                break;
            case 196:
                Cos = -961;
                break;
            case 197:
                Cos = -956;
                break;
            case 198:
                Cos = -951;
                break;
            case 199:
                Cos = -945;
                break;
            case 200:
                Cos = -939;
                break;
            case 201:
                Cos = -933;
                break;
            case 202:
                Cos = -927;
                break;
            case 203:
                Cos = -920;
                break;
            case 204:
                Cos = -913;
                break;
            case 205:
                Cos = -906;
                break;
            case 206:
                Cos = -898;
                break;
            case 207:
                Cos = -891;
                break;
            case 208:
                Cos = -882;
                break;
            case 209:
                Cos = -874;
                break;
            // -866 at 210 with SIN's -500 at the same angle: both negative, placing the direction
            // in the lower-left quarter.
            case 210:
                Cos = -866;
                break;
            case 211:
                Cos = -857;
                break;
            case 212:
                Cos = -848;
                break;
            case 213:
                Cos = -838;
                break;
            case 214:
                Cos = -829;
                break;
            case 215:
                Cos = -819;
                break;
            case 216:
                Cos = -809;
                break;
            case 217:
                Cos = -798;
                break;
            case 218:
                Cos = -788;
                break;
            case 219:
                Cos = -777;
                break;
            case 220:
                Cos = -766;
                break;
            case 221:
                Cos = -754;
                break;
            case 222:
                Cos = -743;
                break;
            case 223:
                Cos = -731;
                break;
            case 224:
                Cos = -719;
                break;
            case 225:
                Cos = -707;
                break;
            case 226:
                Cos = -694;
                break;
            case 227:
                Cos = -681;
                break;
            case 228:
                Cos = -669;
                break;
            case 229:
                Cos = -656;
                break;
            case 230:
                Cos = -642;
                break;
            case 231:
                Cos = -629;
                break;
            case 232:
                Cos = -615;
                break;
            case 233:
                Cos = -601;
                break;
            case 234:
                Cos = -587;
                break;
            case 235:
                Cos = -573;
                break;
            case 236:
                Cos = -559;
                break;
            case 237:
                Cos = -544;
                break;
            case 238:
                Cos = -529;
                break;
            case 239:
                Cos = -515;
                break;
            // -500 at 240 is also what -120 resolves to, since -120 % 360 is -120 and adding 360
            // gives 240.
            case 240:
                Cos = -500;
                break;
            case 241:
                Cos = -484;
                break;
            case 242:
                Cos = -469;
                break;
            case 243:
                Cos = -453;
                break;
            case 244:
                Cos = -438;
                break;
            case 245:
                Cos = -422;
                break;
            case 246:
                Cos = -406;
                break;
            case 247:
                Cos = -390;
                break;
            case 248:
                Cos = -374;
                break;
            case 249:
                Cos = -358;
                break;
            case 250:
                Cos = -342;
                break;
            case 251:
                Cos = -325;
                break;
            case 252:
                Cos = -309;
                break;
            case 253:
                Cos = -292;
                break;
            case 254:
                Cos = -275;
                break;
            case 255:
                Cos = -258;
                break;
            case 256:
                Cos = -241;
                break;
            case 257:
                Cos = -224;
                break;
            case 258:
                Cos = -207;
                break;
            case 259:
                Cos = -190;
                break;
            case 260:
                Cos = -173;
                break;
            case 261:
                Cos = -156;
                break;
            case 262:
                Cos = -139;
                break;
            case 263:
                Cos = -121;
                break;
            case 264:
                Cos = -104;
                break;
            case 265:
                Cos = -87;
                break;
            case 266:
                Cos = -69;
                break;
            case 267:
                Cos = -52;
                break;
            case 268:
                Cos = -34;
                break;
            case 269:
                Cos = -17;
                break;
            // 270 is the second zero of the table, like 90, so any length multiplied by this entry
            // collapses to 0 horizontally, e.g. 12345*0/1000 = 0.
            case 270:
                Cos = 0;
                break;
            // From 271 through 360 the entries are positive again, rising from 17 back to 1000 and
            // closing the cycle that began at case 0.
            case 271:
                Cos = 17;
                break;
            case 272:
                Cos = 34;
                break;
            case 273:
                Cos = 52;
                break;
            case 274:
                Cos = 69;
                break;
            case 275:
                Cos = 87;
                break;
            case 276:
                Cos = 104;
                break;
            case 277:
                Cos = 121;
                break;
            case 278:
                Cos = 139;
                break;
            case 279:
                Cos = 156;
                break;
            case 280:
                Cos = 173;
                break;
            case 281:
                Cos = 190;
                break;
            case 282:
                Cos = 207;
                break;
            case 283:
                Cos = 224;
                break;
            case 284:
                Cos = 241;
                break;
            case 285:
                Cos = 258;
                break;
            case 286:
                Cos = 275;
                break;
            case 287:
                Cos = 292;
                break;
            case 288:
                Cos = 309;
                break;
            case 289:
                Cos = 325;
                break;
            case 290:
                Cos = 342;
                break;
            case 291:
                Cos = 358;
                break;
            case 292:
                Cos = 374;
                break;
            case 293:
                Cos = 390;
                break;
            case 294:
                Cos = 406;
                break;
            case 295:
                Cos = 422;
                break;
            case 296:
                Cos = 438;
                break;
            case 297:
                Cos = 453;
                break;
            case 298:
                Cos = 469;
                break;
            case 299:
                Cos = 484;
                break;
            // 500 at 300, the entry -60 resolves to, so COS(-60) and COS(60) both give 500.
            case 300:
                Cos = 500;
                break;
            case 301:
                Cos = 515;
                break;
            case 302:
                Cos = 529;
                break;
            case 303:
                Cos = 544;
                break;
            case 304:
                Cos = 559;
                break;
            case 305:
                Cos = 573;
                break;
            case 306:
                Cos = 587;
                break;
            case 307:
                Cos = 601;
                break;
            case 308:
                Cos = 615;
                break;
            case 309:
                Cos = 629;
                break;
            case 310:
                Cos = 642;
                break;
            case 311:
                Cos = 656;
                break;
            case 312:
                Cos = 669;
                break;
            case 313:
                Cos = 681;
                break;
            case 314:
                Cos = 694;
                break;
            // 707 at 315 with SIN's -707 at the same angle: equal magnitudes, positive
            // horizontally and negative vertically.
            case 315:
                Cos = 707;
                break;
            case 316:
                Cos = 719;
                break;
            case 317:
                Cos = 731;
                break;
            case 318:
                Cos = 743;
                break;
            case 319:
                Cos = 754;
                break;
            case 320:
                Cos = 766;
                break;
            case 321:
                Cos = 777;
                break;
            case 322:
                Cos = 788;
                break;
            case 323:
                Cos = 798;
                break;
            case 324:
                Cos = 809;
                break;
            case 325:
                Cos = 819;
                break;
            case 326:
                Cos = 829;
                break;
            case 327:
                Cos = 838;
                break;
            case 328:
                Cos = 848;
                break;
            case 329:
                Cos = 857;
                break;
            // 866 at 330 with SIN's -500: the horizontal part is positive and the vertical part
            // negative, the lower-right quarter.
            case 330:
                Cos = 866;
                break;
            case 331:
                Cos = 874;
                break;
            case 332:
                Cos = 882;
                break;
            case 333:
                Cos = 891;
                break;
            case 334:
                Cos = 898;
                break;
            case 335:
                Cos = 906;
                break;
            case 336:
                Cos = 913;
                break;
            case 337:
                Cos = 920;
                break;
            case 338:
                Cos = 927;
                break;
            case 339:
                Cos = 933;
                break;
            case 340:
                Cos = 939;
                break;
            case 341:
                Cos = 945;
                break;
            case 342:
                Cos = 951;
                break;
            case 343:
                Cos = 956;
                break;
            case 344:
                Cos = 961;
                break;
            case 345:
                Cos = 965;
                break;
            case 346:
                Cos = 970;
                break;
            case 347:
                Cos = 974;
                break;
            case 348:
                Cos = 978;
                break;
            case 349:
                Cos = 981;
                break;
            case 350:
                Cos = 984;
                break;
            case 351:
                Cos = 987;
                break;
            case 352:
                Cos = 990;
                break;
            case 353:
                Cos = 992;
                break;
            case 354:
                Cos = 994;
                break;
            case 355:
                Cos = 996;
                break;
            case 356:
                Cos = 997;
                break;
            case 357:
                Cos = 998;
                break;
            case 358:
                Cos = 999;
                break;
            case 359:
                Cos = 999;
                break;
            // 1000 again, matching case 0, so a full turn and no turn give the same result;
            // negative multiples of 360 such as -360 arrive here through the default branch.
            case 360:
                Cos = 1000;
                break;
            // Entered only for angles below 0 or above 360, folding them exactly as SIN does, so
            // SIN and COS of the same int angle always read their tables at the same folded index.
            default:
                // A positive angle past a full turn, such as 370, is cut back here to 10 and reads
                // 984.
                if(randians>360){
                    // For 1000 the remainder is 280, since 1000 - 720 = 280, so COS(1000) returns
                    // the 280 entry, 173.
                    randians = randians %360;
                    // The recursive call receives a value in 0..359, which always matches a label,
                    // so it returns without entering default again.
                    Cos = COS(randians);
                }else if(randians<0){
                    // A negative angle keeps its sign through %, e.g. -1000 % 360 = -280, because
                    // Java's remainder takes the sign of the dividend.
                    randians = randians %360;
                    // -280 + 360 = 80, and the 80 entry is 173, the same as COS(1000) above, as
                    // the cosine of an angle and of its negative agree.
                    randians = 360 + randians;
                    // As in SIN, the value passed on lies in 1..360, so this second call is the
                    // last one.
                    Cos = COS(randians);
                }
                // Cos now holds a table entry from one of the two recursive branches; no path
                // leaves default without assigning it.
                break;
        }
        // The result is an int in -1000..1000; a double ratio needs a division by 1000.0, because
        // dividing by the int 1000 keeps only -1, 0 or 1.
        return Cos;
    }
    //计算正切值
    public static int TAN(int randians){
        // This table has no label for 360, so TAN(360) falls into default, where neither branch
        // applies, and this starting 0 is what comes back, matching the tangent of a full turn.
        // Every negative multiple of 360 takes the same route, because default turns it into 360.
        int Tan = 0;
        //角度范围为0-360
        switch (randians){
            // Entries are the tangent times 1000, so unlike SIN and COS they are not bounded by
            // the scale: from 999 at 45 they climb to 57289 at 89, just before the 90 label.
            case 0:
                Tan = 0;
                break;
            case 1:
                Tan = 17;
                break;
            case 2:
                Tan = 34;
                break;
            case 3:
                Tan = 52;
                break;
            case 4:
                Tan = 69;
                break;
            // Up to 5 degrees these entries equal SIN's (17, 34, 52, 69, 87); from 6 degrees they
            // pull ahead, 105 against SIN's 104, as the tangent grows faster than the sine.
            case 5:
                Tan = 87;
                break;
            case 6:
                Tan = 105;
                break;
            case 7:
                Tan = 122;
                break;
            case 8:
                Tan = 140;
                break;
            case 9:
                Tan = 158;
                break;
            // 176 at 10 degrees read as a slope is a rise of 176 per 1000 across, so a run of 50
            // rises 50*176/1000 = 8800/1000 = 8.
            case 10:
                Tan = 176;
                break;
            case 11:
                Tan = 194;
                break;
            case 12:
                Tan = 212;
                break;
            case 13:
                Tan = 230;
                break;
            case 14:
                Tan = 249;
                break;
            case 15:
                Tan = 267;
                break;
            case 16:
                Tan = 286;
                break;
            case 17:
                Tan = 305;
                break;
            case 18:
                Tan = 324;
                break;
            case 19:
                Tan = 344;
                break;
            // 363 at 20; a run of 300 rises 300*363/1000 = 108900/1000 = 108.
            case 20:
                Tan = 363;
                break;
            case 21:
                Tan = 383;
                break;
            case 22:
                Tan = 404;
                break;
            case 23:
                Tan = 424;
                break;
            case 24:
                Tan = 445;
                break;
            case 25:
                Tan = 466;
                break;
            case 26:
                Tan = 487;
                break;
            case 27:
                Tan = 509;
                break;
            case 28:
                Tan = 531;
                break;
            case 29:
                Tan = 554;
                break;
            // 577 at 30; for a horizontal run of 300 the rise is 300*577 = 173100, and /1000 gives
            // 173.
            case 30:
                Tan = 577;
                break;
            case 31:
                Tan = 600;
                break;
            case 32:
                Tan = 624;
                break;
            case 33:
                Tan = 649;
                break;
            case 34:
                Tan = 674;
                break;
            case 35:
                Tan = 700;
                break;
            case 36:
                Tan = 726;
                break;
            case 37:
                Tan = 753;
                break;
            case 38:
                Tan = 781;
                break;
            case 39:
                Tan = 809;
                break;
            case 40:
                Tan = 839;
                break;
            case 41:
                Tan = 869;
                break;
            case 42:
                Tan = 900;
                break;
            case 43:
                Tan = 932;
                break;
            case 44:
                Tan = 965;
                break;
            // 999 at 45; from 46 on (1035) the entries exceed 1000, so a slope taken from them
            // rises more than it runs.
            case 45:
                Tan = 999;
                break;
            case 46:
                Tan = 1035;
                break;
            case 47:
                Tan = 1072;
                break;
            case 48:
                Tan = 1110;
                break;
            case 49:
                Tan = 1150;
                break;
            // 1191 at 50 lies among the entries above 1000 that start at 46 with 1035; by 60 the
            // entry is 1732.
            case 50:
                Tan = 1191;
                break;
            case 51:
                Tan = 1234;
                break;
            case 52:
                Tan = 1279;
                break;
            case 53:
                Tan = 1327;
                break;
            case 54:
                Tan = 1376;
                break;
            case 55:
                Tan = 1428;
                break;
            case 56:
                Tan = 1482;
                break;
            case 57:
                Tan = 1539;
                break;
            case 58:
                Tan = 1600;
                break;
            case 59:
                Tan = 1664;
                break;
            // 1732 at 60 is 1.732 scaled; the entries pass 2000 at 64 (2050) and 5000 at 79
            // (5144).
            case 60:
                Tan = 1732;
                break;
            case 61:
                Tan = 1804;
                break;
            case 62:
                Tan = 1880;
                break;
            case 63:
                Tan = 1962;
                break;
            case 64:
                Tan = 2050;
                break;
            case 65:
                Tan = 2144;
                break;
            case 66:
                Tan = 2246;
                break;
            case 67:
                Tan = 2355;
                break;
            case 68:
                Tan = 2475;
                break;
            case 69:
                Tan = 2605;
                break;
            case 70:
                Tan = 2747;
                break;
            case 71:
                Tan = 2904;
                break;
            case 72:
                Tan = 3077;
                break;
            case 73:
                Tan = 3270;
                break;
            case 74:
                Tan = 3487;
                break;
            // 3732 at 75: a run of 1000 already climbs 3732, and the gaps between neighbours widen
            // fast from here, 3487 at 74 and 4010 at 76.
            case 75:
                Tan = 3732;
                break;
            case 76:
                Tan = 4010;
                break;
            case 77:
                Tan = 4331;
                break;
            case 78:
                Tan = 4704;
                break;
            case 79:
                Tan = 5144;
                break;
            case 80:
                Tan = 5671;
                break;
            case 81:
                Tan = 6313;
                break;
            case 82:
                Tan = 7115;
                break;
            case 83:
                Tan = 8144;
                break;
            case 84:
                Tan = 9514;
                break;
            // 11430 at 85; from here a product r*TAN/1000 overflows int once r exceeds 187881,
            // because 11430*187881 = 2147479830 still fits but 11430*187882 = 2147491260 does not.
            case 85:
                Tan = 11430;
                break;
            case 86:
                Tan = 14300;
                break;
            case 87:
                Tan = 19081;
                break;
            case 88:
                Tan = 28636;
                break;
            // 57289 at 89 is the largest finite entry; r*57289 stays within int only for r up to
            // 37485, since 37485*57289 = 2147478165 and 37486*57289 = 2147535454 exceeds
            // 2147483647.
            case 89:
                Tan = 57289;
                break;
            // 0x7FFFFFFF is Integer.MAX_VALUE, 2147483647, returned at 90 and 270 in place of a
            // finite entry. Adding any positive int to it, or multiplying it by any int above 1,
            // wraps around in Java int arithmetic; MAX_VALUE + 1 is Integer.MIN_VALUE.
            case 90:
                Tan = 0x7FFFFFFF;
                break;
            // Just past 90 the result jumps from Integer.MAX_VALUE to -57289, so two neighbouring
            // angles give results of opposite sign and very different size.
            case 91:
                Tan = -57289;
                break;
            case 92:
                Tan = -28636;
                break;
            case 93:
                Tan = -19081;
                break;
            case 94:
                Tan = -14300;
                break;
            case 95:
                Tan = -11430;
                break;
            case 96:
                Tan = -9514;
                break;
            case 97:
                Tan = -8144;
                break;
            case 98:
                Tan = -7115;
                break;
            case 99:
                Tan = -6313;
                break;
            case 100:
                Tan = -5671;
                break;
            case 101:
                Tan = -5144;
                break;
            case 102:
                Tan = -4704;
                break;
            case 103:
                Tan = -4331;
                break;
            case 104:
                Tan = -4010;
                break;
            case 105:
                Tan = -3732;
                break;
            case 106:
                Tan = -3487;
                break;
            case 107:
                Tan = -3270;
                break;
            case 108:
                Tan = -3077;
                break;
            case 109:
                Tan = -2904;
                break;
            // -2747 at 110 is the negation of the 70 entry; from 91 through 179 every entry is
            // negative.
            case 110:
                Tan = -2747;
                break;
            case 111:
                Tan = -2605;
                break;
            case 112:
                Tan = -2475;
                break;
            case 113:
                Tan = -2355;
                break;
            case 114:
                Tan = -2246;
                break;
            case 115:
                Tan = -2144;
                break;
            case 116:
                Tan = -2050;
                break;
            case 117:
                Tan = -1962;
                break;
            case 118:
                Tan = -1880;
                break;
            case 119:
                Tan = -1804;
                break;
            // -1732 at 120, the negation of the 60 entry.
            case 120:
                Tan = -1732;
                break;
            case 121:
                Tan = -1664;
                break;
            case 122:
                Tan = -1600;
                break;
            case 123:
                Tan = -1539;
                break;
            case 124:
                Tan = -1482;
                break;
            case 125:
                Tan = -1428;
                break;
            case 126:
                Tan = -1376;
                break;
            case 127:
                Tan = -1327;
                break;
            case 128:
                Tan = -1279;
                break;
            case 129:
                Tan = -1234;
                break;
            case 130:
                Tan = -1191;
                break;
            case 131:
                Tan = -1150;
                break;
            case 132:
                Tan = -1110;
                break;
            case 133:
                Tan = -1072;
                break;
            case 134:
                Tan = -1035;
                break;
            // -1000 at 135: read as a slope, it falls 1000 for every 1000 across.
            case 135:
                Tan = -1000;
                break;
            case 136:
                Tan = -965;
                break;
            case 137:
                Tan = -932;
                break;
            case 138:
                Tan = -900;
                break;
            case 139:
                Tan = -869;
                break;
            case 140:
                Tan = -839;
                break;
            case 141:
                Tan = -809;
                break;
            case 142:
                Tan = -781;
                break;
            case 143:
                Tan = -753;
                break;
            case 144:
                Tan = -726;
                break;
            case 145:
                Tan = -700;
                break;
            case 146:
                Tan = -674;
                break;
            case 147:
                Tan = -649;
                break;
            case 148:
                Tan = -624;
                break;
            case 149:
                Tan = -600;
                break;
            // -577 at 150, the negation of the 30 entry; forming the ratio from the other tables
            // instead, 499*1000/-866 = 499000/-866 = -576 in int arithmetic.
            case 150:
                Tan = -577;
                break;
            case 151:
                Tan = -554;
                break;
            case 152:
                Tan = -531;
                break;
            case 153:
                Tan = -509;
                break;
            case 154:
                Tan = -487;
                break;
            case 155:
                Tan = -466;
                break;
            case 156:
                Tan = -445;
                break;
            case 157:
                Tan = -424;
                break;
            case 158:
                Tan = -404;
                break;
            case 159:
                Tan = -383;
                break;
            case 160:
                Tan = -363;
                break;
            case 161:
                Tan = -344;
                break;
            case 162:
                Tan = -324;
                break;
            case 163:
                Tan = -305;
                break;
            case 164:
                Tan = -286;
                break;
            case 165:
                Tan = -267;
                break;
            case 166:
                Tan = -249;
                break;
            case 167:
                Tan = -230;
                break;
            case 168:
                Tan = -212;
                break;
            case 169:
                Tan = -194;
                break;
            case 170:
                Tan = -176;
                break;
            case 171:
                Tan = -158;
                break;
            case 172:
                Tan = -140;
                break;
            case 173:
                Tan = -122;
                break;
            case 174:
                Tan = -105;
                break;
            case 175:
                Tan = -87;
                break;
            case 176:
                Tan = -69;
                break;
            case 177:
                Tan = -52;
                break;
            case 178:
                Tan = -34;
                break;
            case 179:
                Tan = -17;
                break;
            // 0 at 180; from 181 the entries repeat those 180 degrees lower, e.g. 181 gives 17
            // like 1, 225 gives 999 like 45 and 300 gives -1732 like 120.
            case 180:
                Tan = 0;
                break;
            // 17 at 181 is positive although SIN and COS are both negative here; the tangent is
            // their ratio, and two negatives give a positive.
            case 181:
                Tan = 17;
                break;
            case 182:
                Tan = 34;
                break;
            case 183:
                Tan = 52;
                break;
            case 184:
                Tan = 69;
                break;
            case 185:
                Tan = 87;
                break;
            case 186:
                Tan = 105;
                break;
            case 187:
                Tan = 122;
                break;
            case 188:
                Tan = 140;
                break;
            case 189:
                Tan = 158;
                break;
            case 190:
                Tan = 176;
                break;
            case 191:
                Tan = 194;
                break;
            case 192:
                Tan = 212;
                break;
            case 193:
                Tan = 230;
                break;
            case 194:
                Tan = 249;
                break;
            case 195:
                Tan = 267;
                break;
            case 196:
                Tan = 286;
                break;
            case 197:
                Tan = 305;
                break;
            case 198:
                Tan = 324;
                break;
            case 199:
                Tan = 344;
                break;
            case 200:
                Tan = 363;
                break;
            case 201:
                Tan = 383;
                break;
            case 202:
                Tan = 404;
                break;
            case 203:
                Tan = 424;
                break;
            case 204:
                Tan = 445;
                break;
            case 205:
                Tan = 466;
                break;
            case 206:
                Tan = 487;
                break;
            case 207:
                Tan = 509;
                break;
            case 208:
                Tan = 531;
                break;
            case 209:
                Tan = 554;
                break;
            case 210:
                Tan = 577;
                break;
            case 211:
                Tan = 600;
                break;
            case 212:
                Tan = 624;
                break;
            case 213:
                Tan = 649;
                break;
            case 214:
                Tan = 674;
                break;
            case 215:
                Tan = 700;
                break;
            case 216:
                Tan = 726;
                break;
            case 217:
                Tan = 753;
                break;
            case 218:
                Tan = 781;
                break;
            case 219:
                Tan = 809;
                break;
            case 220:
                Tan = 839;
                break;
            case 221:
                Tan = 869;
                break;
            case 222:
                Tan = 900;
                break;
            case 223:
                Tan = 932;
                break;
            case 224:
                Tan = 965;
                break;
            // 999 at 225, the same as at 45: a direction of 225 degrees has the slope of 45,
            // pointing the other way.
            case 225:
                Tan = 999;
                break;
            case 226:
                Tan = 1035;
                break;
            case 227:
                Tan = 1072;
                break;
            case 228:
                Tan = 1110;
                break;
            case 229:
                Tan = 1150;
                break;
            case 230:
                Tan = 1191;
                break;
            case 231:
                Tan = 1234;
                break;
            case 232:
                Tan = 1279;
                break;
            case 233:
                Tan = 1327;
                break;
            case 234:
                Tan = 1376;
                break;
            case 235:
                Tan = 1428;
                break;
            case 236:
                Tan = 1482;
                break;
            case 237:
                Tan = 1539;
                break;
            case 238:
                Tan = 1600;
                break;
            case 239:
                Tan = 1664;
                break;
            case 240:
                Tan = 1732;
                break;
            case 241:
                Tan = 1804;
                break;
            case 242:
                Tan = 1880;
                break;
            case 243:
                Tan = 1962;
                break;
            case 244:
                Tan = 2050;
                break;
            case 245:
                Tan = 2144;
                break;
            case 246:
                Tan = 2246;
                break;
            case 247:
                Tan = 2355;
                break;
            case 248:
                Tan = 2475;
                break;
            case 249:
                Tan = 2605;
                break;
            case 250:
                Tan = 2747;
                break;
            case 251:
                Tan = 2904;
                break;
            case 252:
                Tan = 3077;
                break;
            case 253:
                Tan = 3270;
                break;
            case 254:
                Tan = 3487;
                break;
            case 255:
                Tan = 3732;
                break;
            case 256:
                Tan = 4010;
                break;
            case 257:
                Tan = 4331;
                break;
            case 258:
                Tan = 4704;
                break;
            case 259:
                Tan = 5144;
                break;
            case 260:
                Tan = 5671;
                break;
            case 261:
                Tan = 6313;
                break;
            case 262:
                Tan = 7115;
                break;
            case 263:
                Tan = 8144;
                break;
            case 264:
                Tan = 9514;
                break;
            case 265:
                Tan = 11430;
                break;
            case 266:
                Tan = 14300;
                break;
            case 267:
                Tan = 19081;
                break;
            case 268:
                Tan = 28636;
                break;
            case 269:
                Tan = 57289;
                break;
            // Integer.MAX_VALUE again at 270; only 90 and 270 return it, directly or after folding
            // (450 becomes 90, -90 becomes 270), so an equality test against Integer.MAX_VALUE
            // picks out exactly those angles.
            case 270:
                Tan = 0x7FFFFFFF;
                break;
            case 271:
                Tan = -57289;
                break;
            case 272:
                Tan = -28636;
                break;
            case 273:
                Tan = -19081;
                break;
            case 274:
                Tan = -14300;
                break;
            case 275:
                Tan = -11430;
                break;
            case 276:
                Tan = -9514;
                break;
            case 277:
                Tan = -8144;
                break;
            case 278:
                Tan = -7115;
                break;
            case 279:
                Tan = -6313;
                break;
            case 280:
                Tan = -5671;
                break;
            case 281:
                Tan = -5144;
                break;
            case 282:
                Tan = -4704;
                break;
            case 283:
                Tan = -4331;
                break;
            case 284:
                Tan = -4010;
                break;
            case 285:
                Tan = -3732;
                break;
            case 286:
                Tan = -3487;
                break;
            case 287:
                Tan = -3270;
                break;
            case 288:
                Tan = -3077;
                break;
            case 289:
                Tan = -2904;
                break;
            case 290:
                Tan = -2747;
                break;
            case 291:
                Tan = -2605;
                break;
            case 292:
                Tan = -2475;
                break;
            case 293:
                Tan = -2355;
                break;
            case 294:
                Tan = -2246;
                break;
            case 295:
                Tan = -2144;
                break;
            case 296:
                Tan = -2050;
                break;
            case 297:
                Tan = -1962;
                break;
            case 298:
                Tan = -1880;
                break;
            case 299:
                Tan = -1804;
                break;
            case 300:
                Tan = -1732;
                break;
            case 301:
                Tan = -1664;
                break;
            case 302:
                Tan = -1600;
                break;
            case 303:
                Tan = -1539;
                break;
            case 304:
                Tan = -1482;
                break;
            case 305:
                Tan = -1428;
                break;
            case 306:
                Tan = -1376;
                break;
            case 307:
                Tan = -1327;
                break;
            case 308:
                Tan = -1279;
                break;
            case 309:
                Tan = -1234;
                break;
            case 310:
                Tan = -1191;
                break;
            case 311:
                Tan = -1150;
                break;
            case 312:
                Tan = -1110;
                break;
            case 313:
                Tan = -1072;
                break;
            case 314:
                Tan = -1035;
                break;
            // -1000 at 315, the same as 135; -45 resolves here, since -45 % 360 + 360 = 315.
            case 315:
                Tan = -1000;
                break;
            case 316:
                Tan = -965;
                break;
            case 317:
                Tan = -932;
                break;
            case 318:
                Tan = -900;
                break;
            case 319:
                Tan = -869;
                break;
            case 320:
                Tan = -839;
                break;
            case 321:
                Tan = -809;
                break;
            case 322:
                Tan = -781;
                break;
            case 323:
                Tan = -753;
                break;
            case 324:
                Tan = -726;
                break;
            case 325:
                Tan = -700;
                break;
            case 326:
                Tan = -674;
                break;
            case 327:
                Tan = -649;
                break;
            case 328:
                Tan = -624;
                break;
            case 329:
                Tan = -600;
                break;
            case 330:
                Tan = -577;
                break;
            case 331:
                Tan = -554;
                break;
            case 332:
                Tan = -531;
                break;
            case 333:
                Tan = -509;
                break;
            case 334:
                Tan = -487;
                break;
            case 335:
                Tan = -466;
                break;
            case 336:
                Tan = -445;
                break;
            case 337:
                Tan = -424;
                break;
            case 338:
                Tan = -404;
                break;
            case 339:
                Tan = -383;
                break;
            case 340:
                Tan = -363;
                break;
            case 341:
                Tan = -344;
                break;
            case 342:
                Tan = -324;
                break;
            case 343:
                Tan = -305;
                break;
            case 344:
                Tan = -286;
                break;
            case 345:
                Tan = -267;
                break;
            case 346:
                Tan = -249;
                break;
            case 347:
                Tan = -230;
                break;
            case 348:
                Tan = -212;
                break;
            case 349:
                Tan = -194;
                break;
            case 350:
                Tan = -176;
                break;
            case 351:
                Tan = -158;
                break;
            case 352:
                Tan = -140;
                break;
            case 353:
                Tan = -122;
                break;
            case 354:
                Tan = -105;
                break;
            case 355:
                Tan = -87;
                break;
            case 356:
                Tan = -69;
                break;
            case 357:
                Tan = -52;
                break;
            case 358:
                Tan = -34;
                break;
            // 359 is the last label: this table has no 360 case, so 360 goes to default.
            case 359:
                Tan = -17;
                break;
            // Besides angles below 0 and above 360, default here also receives 360 itself, which
            // matches neither branch and leaves Tan at its starting 0.
            default:
                // For example 405 becomes 45 and returns 999, and 720 becomes 0 and returns 0.
                if(randians>360){
                    // The remainder lies in 0..359, all of which have labels here, so the
                    // recursive call ends at a table entry.
                    randians = randians %360;
                    Tan = TAN(randians);
                }else if(randians<0){
                    // -45 % 360 is -45 and -360 % 360 is 0: the sign of the dividend is kept, and
                    // an exact multiple leaves 0.
                    randians = randians %360;
                    // Adding 360 gives 1..360; for -45 that is 315 and the result is -1000, but an
                    // exact negative multiple of 360 gives 360, which has no label and passes
                    // through default a second time, returning 0.
                    randians = 360 + randians;
                    // At most two nested calls occur: the second either hits a label or, for 360,
                    // leaves default with the starting 0.
                    Tan = TAN(randians);
                }
                // Tan now holds the recursive result, or for an input of exactly 360 the starting
                // 0.
                break;
        }
        // Results span -57289..57289 plus Integer.MAX_VALUE; they are not bounded by 1000 like SIN
        // and COS, so products with lengths overflow far sooner.
        return Tan;
    }

    //开平方（结果放大1000倍）
    public static int SQRT(int value){
        int Sqrt = 0;
        //不在0-360范围内时按360计算
        switch (value){
            // The table covers only the ints 0 to 360, storing the root times 1000: 0 gives 0 and
            // 1 gives 1000, so dividing a result by 1000 gives the whole-number part of the root.
            case 0:
                Sqrt = 0;
                break;
            case 1:
                Sqrt = 1000;
                break;
            // 1414 at 2 keeps the first four digits of 1.41421...; dividing by 1000 gives 1, and
            // the remainder after % 1000, 414, holds three decimal places.
            case 2:
                Sqrt = 1414;
                break;
            case 3:
                Sqrt = 1732;
                break;
            // Perfect squares give exact multiples of 1000: 4 gives 2000, 9 gives 3000, 100 gives
            // 10000, 256 gives 16000 and 324 gives 18000.
            case 4:
                Sqrt = 2000;
                break;
            case 5:
                Sqrt = 2236;
                break;
            case 6:
                Sqrt = 2449;
                break;
            // 2645 at 7: the root is 2.64575..., and the stored value keeps the leading four
            // digits without rounding the last one up.
            case 7:
                Sqrt = 2645;
                break;
            case 8:
                Sqrt = 2828;
                break;
            case 9:
                Sqrt = 3000;
                break;
            // 3162 at 10: SQRT(10)/1000 = 3, the root rounded down, whereas SQRTLOOP(10) returns
            // 4, the root rounded up and without the 1000 scale.
            case 10:
                Sqrt = 3162;
                break;
            case 11:
                Sqrt = 3316;
                break;
            case 12:
                Sqrt = 3464;
                break;
            case 13:
                Sqrt = 3605;
                break;
            case 14:
                Sqrt = 3741;
                break;
            case 15:
                Sqrt = 3872;
                break;
            case 16:
                Sqrt = 4000;
                break;
            case 17:
                Sqrt = 4123;
                break;
            case 18:
                Sqrt = 4242;
                break;
            case 19:
                Sqrt = 4358;
                break;
            case 20:
                Sqrt = 4472;
                break;
            case 21:
                Sqrt = 4582;
                break;
            case 22:
                Sqrt = 4690;
                break;
            case 23:
                Sqrt = 4795;
                break;
            case 24:
                Sqrt = 4898;
                break;
            case 25:
                Sqrt = 5000;
                break;
            case 26:
                Sqrt = 5099;
                break;
            case 27:
                Sqrt = 5196;
                break;
            case 28:
                Sqrt = 5291;
                break;
            case 29:
                Sqrt = 5385;
                break;
            case 30:
                Sqrt = 5477;
                break;
            case 31:
                Sqrt = 5567;
                break;
            case 32:
                Sqrt = 5656;
                break;
            case 33:
                Sqrt = 5744;
                break;
            case 34:
                Sqrt = 5830;
                break;
            case 35:
                Sqrt = 5916;
                break;
            case 36:
                Sqrt = 6000;
                break;
            case 37:
                Sqrt = 6082;
                break;
            case 38:
                Sqrt = 6164;
                break;
            case 39:
                Sqrt = 6244;
                break;
            case 40:
                Sqrt = 6324;
                break;
            case 41:
                Sqrt = 6403;
                break;
            case 42:
                Sqrt = 6480;
                break;
            case 43:
                Sqrt = 6557;
                break;
            case 44:
                Sqrt = 6633;
                break;
            case 45:
                Sqrt = 6708;
                break;
            case 46:
                Sqrt = 6782;
                break;
            case 47:
                Sqrt = 6855;
                break;
            case 48:
                Sqrt = 6928;
                break;
            case 49:
                Sqrt = 7000;
                break;
            case 50:
                Sqrt = 7071;
                break;
            case 51:
                Sqrt = 7141;
                break;
            case 52:
                Sqrt = 7211;
                break;
            case 53:
                Sqrt = 7280;
                break;
            case 54:
                Sqrt = 7348;
                break;
            case 55:
                Sqrt = 7416;
                break;
            case 56:
                Sqrt = 7483;
                break;
            case 57:
                Sqrt = 7549;
                break;
            case 58:
                Sqrt = 7615;
                break;
            case 59:
                Sqrt = 7681;
                break;
            // 7745 at 60; the steps between entries shrink as the input grows: 59 to 60 is 7681 to
            // 7745, a step of 64, while 1 to 2 is a step of 414.
            case 60:
                Sqrt = 7745;
                break;
            case 61:
                Sqrt = 7810;
                break;
            case 62:
                Sqrt = 7874;
                break;
            case 63:
                Sqrt = 7937;
                break;
            case 64:
                Sqrt = 8000;
                break;
            case 65:
                Sqrt = 8062;
                break;
            case 66:
                Sqrt = 8124;
                break;
            case 67:
                Sqrt = 8185;
                break;
            case 68:
                Sqrt = 8246;
                break;
            case 69:
                Sqrt = 8306;
                break;
            case 70:
                Sqrt = 8366;
                break;
            case 71:
                Sqrt = 8426;
                break;
            case 72:
                Sqrt = 8485;
                break;
            case 73:
                Sqrt = 8544;
                break;
            case 74:
                Sqrt = 8602;
                break;
            case 75:
                Sqrt = 8660;
                break;
            case 76:
                Sqrt = 8717;
                break;
            case 77:
                Sqrt = 8774;
                break;
            case 78:
                Sqrt = 8831;
                break;
            case 79:
                Sqrt = 8888;
                break;
            // 8944 at 80; multiplying two entries multiplies the scale too: 8944*8944 = 79995136,
            // which needs dividing by 1000000, not 1000, to get back about 80.
            case 80:
                Sqrt = 8944;
                break;
            case 81:
                Sqrt = 9000;
                break;
            case 82:
                Sqrt = 9055;
                break;
            case 83:
                Sqrt = 9110;
                break;
            case 84:
                Sqrt = 9165;
                break;
            case 85:
                Sqrt = 9219;
                break;
            case 86:
                Sqrt = 9273;
                break;
            case 87:
                Sqrt = 9327;
                break;
            case 88:
                Sqrt = 9380;
                break;
            case 89:
                Sqrt = 9433;
                break;
            case 90:
                Sqrt = 9486;
                break;
            case 91:
                Sqrt = 9539;
                break;
            case 92:
                Sqrt = 9591;
                break;
            case 93:
                Sqrt = 9643;
                break;
            case 94:
                Sqrt = 9695;
                break;
            case 95:
                Sqrt = 9746;
                break;
            case 96:
                Sqrt = 9797;
                break;
            case 97:
                Sqrt = 9848;
                break;
            case 98:
                Sqrt = 9899;
                break;
            case 99:
                Sqrt = 9949;
                break;
            // 10000 at 100: from here on the entries have five digits, up to 18973 at 360, all far
            // inside int range.
            case 100:
                Sqrt = 10000;
                break;
            case 101:
                Sqrt = 10049;
                break;
            case 102:
                Sqrt = 10099;
                break;
            case 103:
                Sqrt = 10148;
                break;
            case 104:
                Sqrt = 10198;
                break;
            case 105:
                Sqrt = 10246;
                break;
            case 106:
                Sqrt = 10295;
                break;
            case 107:
                Sqrt = 10344;
                break;
            case 108:
                Sqrt = 10392;
                break;
            case 109:
                Sqrt = 10440;
                break;
            case 110:
                Sqrt = 10488;
                break;
            case 111:
                Sqrt = 10535;
                break;
            case 112:
                Sqrt = 10583;
                break;
            case 113:
                Sqrt = 10630;
                break;
            case 114:
                Sqrt = 10677;
                break;
            case 115:
                Sqrt = 10723;
                break;
            case 116:
                Sqrt = 10770;
                break;
            case 117:
                Sqrt = 10816;
                break;
            case 118:
                Sqrt = 10862;
                break;
            case 119:
                Sqrt = 10908;
                break;
            case 120:
                Sqrt = 10954;
                break;
            case 121:
                Sqrt = 11000;
                break;
            case 122:
                Sqrt = 11045;
                break;
            case 123:
                Sqrt = 11090;
                break;
            case 124:
                Sqrt = 11135;
                break;
            case 125:
                Sqrt = 11180;
                break;
            case 126:
                Sqrt = 11224;
                break;
            case 127:
                Sqrt = 11269;
                break;
            case 128:
                Sqrt = 11313;
                break;
            case 129:
                Sqrt = 11357;
                break;
            case 130:
                Sqrt = 11401;
                break;
            case 131:
                Sqrt = 11445;
                break;
            case 132:
                Sqrt = 11489;
                break;
            case 133:
                Sqrt = 11532;
                break;
            case 134:
                Sqrt = 11575;
                break;
            case 135:
                Sqrt = 11618;
                break;
            case 136:
                Sqrt = 11661;
                break;
            case 137:
                Sqrt = 11704;
                break;
            case 138:
                Sqrt = 11747;
                break;
            case 139:
                Sqrt = 11789;
                break;
            case 140:
                Sqrt = 11832;
                break;
            case 141:
                Sqrt = 11874;
                break;
            case 142:
                Sqrt = 11916;
                break;
            case 143:
                Sqrt = 11958;
                break;
            case 144:
                Sqrt = 12000;
                break;
            case 145:
                Sqrt = 12041;
                break;
            case 146:
                Sqrt = 12083;
                break;
            case 147:
                Sqrt = 12124;
                break;
            case 148:
                Sqrt = 12165;
                break;
            case 149:
                Sqrt = 12206;
                break;
            case 150:
                Sqrt = 12247;
                break;
            case 151:
                Sqrt = 12288;
                break;
            case 152:
                Sqrt = 12328;
                break;
            case 153:
                Sqrt = 12369;
                break;
            case 154:
                Sqrt = 12409;
                break;
            case 155:
                Sqrt = 12449;
                break;
            case 156:
                Sqrt = 12489;
                break;
            case 157:
                Sqrt = 12529;
                break;
            case 158:
                Sqrt = 12569;
                break;
            case 159:
                Sqrt = 12609;
                break;
            case 160:
                Sqrt = 12649;
                break;
            case 161:
                Sqrt = 12688;
                break;
            case 162:
                Sqrt = 12727;
                break;
            case 163:
                Sqrt = 12767;
                break;
            case 164:
                Sqrt = 12806;
                break;
            case 165:
                Sqrt = 12845;
                break;
            case 166:
                Sqrt = 12884;
                break;
            case 167:
                Sqrt = 12922;
                break;
            case 168:
                Sqrt = 12961;
                break;
            case 169:
                Sqrt = 13000;
                break;
            case 170:
                Sqrt = 13038;
                break;
            case 171:
                Sqrt = 13076;
                break;
            case 172:
                Sqrt = 13114;
                break;
            case 173:
                Sqrt = 13152;
                break;
            case 174:
                Sqrt = 13190;
                break;
            case 175:
                Sqrt = 13228;
                break;
            case 176:
                Sqrt = 13266;
                break;
            case 177:
                Sqrt = 13304;
                break;
            case 178:
                Sqrt = 13341;
                break;
            case 179:
                Sqrt = 13379;
                break;
            case 180:
                Sqrt = 13416;
                break;
            case 181:
                Sqrt = 13453;
                break;
            case 182:
                Sqrt = 13490;
                break;
            case 183:
                Sqrt = 13527;
                break;
            case 184:
                Sqrt = 13564;
                break;
            case 185:
                Sqrt = 13601;
                break;
            case 186:
                Sqrt = 13638;
                break;
            case 187:
                Sqrt = 13674;
                break;
            case 188:
                Sqrt = 13711;
                break;
            case 189:
                Sqrt = 13747;
                break;
            case 190:
                Sqrt = 13784;
                break;
            case 191:
                Sqrt = 13820;
                break;
            case 192:
                Sqrt = 13856;
                break;
            case 193:
                Sqrt = 13892;
                break;
            case 194:
                Sqrt = 13928;
                break;
            case 195:
                Sqrt = 13964;
                break;
            case 196:
                Sqrt = 14000;
                break;
            case 197:
                Sqrt = 14035;
                break;
            case 198:
                Sqrt = 14071;
                break;
            case 199:
                Sqrt = 14106;
                break;
            // 14142 at 200, ten times the 1414 stored at 2, as the root of 200 is ten times the
            // root of 2.
            case 200:
                Sqrt = 14142;
                break;
            case 201:
                Sqrt = 14177;
                break;
            case 202:
                Sqrt = 14212;
                break;
            case 203:
                Sqrt = 14247;
                break;
            case 204:
                Sqrt = 14282;
                break;
            case 205:
                Sqrt = 14317;
                break;
            case 206:
                Sqrt = 14352;
                break;
            case 207:
                Sqrt = 14387;
                break;
            case 208:
                Sqrt = 14422;
                break;
            case 209:
                Sqrt = 14456;
                break;
            case 210:
                Sqrt = 14491;
                break;
            case 211:
                Sqrt = 14525;
                break;
            case 212:
                Sqrt = 14560;
                break;
            case 213:
                Sqrt = 14594;
                break;
            case 214:
                Sqrt = 14628;
                break;
            case 215:
                Sqrt = 14662;
                break;
            case 216:
                Sqrt = 14696;
                break;
            case 217:
                Sqrt = 14730;
                break;
            case 218:
                Sqrt = 14764;
                break;
            case 219:
                Sqrt = 14798;
                break;
            case 220:
                Sqrt = 14832;
                break;
            case 221:
                Sqrt = 14866;
                break;
            case 222:
                Sqrt = 14899;
                break;
            case 223:
                Sqrt = 14933;
                break;
            case 224:
                Sqrt = 14966;
                break;
            case 225:
                Sqrt = 15000;
                break;
            case 226:
                Sqrt = 15033;
                break;
            case 227:
                Sqrt = 15066;
                break;
            case 228:
                Sqrt = 15099;
                break;
            case 229:
                Sqrt = 15132;
                break;
            case 230:
                Sqrt = 15165;
                break;
            case 231:
                Sqrt = 15198;
                break;
            case 232:
                Sqrt = 15231;
                break;
            case 233:
                Sqrt = 15264;
                break;
            case 234:
                Sqrt = 15297;
                break;
            case 235:
                Sqrt = 15329;
                break;
            case 236:
                Sqrt = 15362;
                break;
            case 237:
                Sqrt = 15394;
                break;
            case 238:
                Sqrt = 15427;
                break;
            case 239:
                Sqrt = 15459;
                break;
            case 240:
                Sqrt = 15491;
                break;
            case 241:
                Sqrt = 15524;
                break;
            case 242:
                Sqrt = 15556;
                break;
            case 243:
                Sqrt = 15588;
                break;
            case 244:
                Sqrt = 15620;
                break;
            case 245:
                Sqrt = 15652;
                break;
            case 246:
                Sqrt = 15684;
                break;
            case 247:
                Sqrt = 15716;
                break;
            case 248:
                Sqrt = 15748;
                break;
            case 249:
                Sqrt = 15779;
                break;
            case 250:
                Sqrt = 15811;
                break;
            case 251:
                Sqrt = 15842;
                break;
            case 252:
                Sqrt = 15874;
                break;
            case 253:
                Sqrt = 15905;
                break;
            case 254:
                Sqrt = 15937;
                break;
            case 255:
                Sqrt = 15968;
                break;
            case 256:
                Sqrt = 16000;
                break;
            case 257:
                Sqrt = 16031;
                break;
            case 258:
                Sqrt = 16062;
                break;
            case 259:
                Sqrt = 16093;
                break;
            case 260:
                Sqrt = 16124;
                break;
            case 261:
                Sqrt = 16155;
                break;
            case 262:
                Sqrt = 16186;
                break;
            case 263:
                Sqrt = 16217;
                break;
            case 264:
                Sqrt = 16248;
                break;
            case 265:
                Sqrt = 16278;
                break;
            case 266:
                Sqrt = 16309;
                break;
            case 267:
                Sqrt = 16340;
                break;
            case 268:
                Sqrt = 16370;
                break;
            case 269:
                Sqrt = 16401;
                break;
            case 270:
                Sqrt = 16431;
                break;
            case 271:
                Sqrt = 16462;
                break;
            case 272:
                Sqrt = 16492;
                break;
            case 273:
                Sqrt = 16522;
                break;
            case 274:
                Sqrt = 16552;
                break;
            case 275:
                Sqrt = 16583;
                break;
            case 276:
                Sqrt = 16613;
                break;
            case 277:
                Sqrt = 16643;
                break;
            case 278:
                Sqrt = 16673;
                break;
            case 279:
                Sqrt = 16703;
                break;
            case 280:
                Sqrt = 16733;
                break;
            case 281:
                Sqrt = 16763;
                break;
            case 282:
                Sqrt = 16792;
                break;
            case 283:
                Sqrt = 16822;
                break;
            case 284:
                Sqrt = 16852;
                break;
            case 285:
                Sqrt = 16881;
                break;
            case 286:
                Sqrt = 16911;
                break;
            case 287:
                Sqrt = 16941;
                break;
            case 288:
                Sqrt = 16970;
                break;
            case 289:
                // 17000 at 289, which is 17 squared; SQRTSELF answers the same input with 17,
                // unscaled.
                Sqrt = 17000;
                break;
            case 290:
                Sqrt = 17029;
                break;
            case 291:
                Sqrt = 17058;
                break;
            case 292:
                Sqrt = 17088;
                break;
            case 293:
                Sqrt = 17117;
                break;
            case 294:
                Sqrt = 17146;
                break;
            case 295:
                Sqrt = 17175;
                break;
            case 296:
                Sqrt = 17204;
                break;
            case 297:
                Sqrt = 17233;
                break;
            case 298:
                Sqrt = 17262;
                break;
            case 299:
                Sqrt = 17291;
                break;
            // 17320 at 300 and 1732 at 3: the same digits one place up, because 300 is 3 times 100
            // and the root of 100 is 10.
            case 300:
                Sqrt = 17320;
                break;
            case 301:
                Sqrt = 17349;
                break;
            case 302:
                Sqrt = 17378;
                break;
            case 303:
                Sqrt = 17406;
                break;
            case 304:
                Sqrt = 17435;
                break;
            case 305:
                Sqrt = 17464;
                break;
            case 306:
                Sqrt = 17492;
                break;
            case 307:
                Sqrt = 17521;
                break;
            case 308:
                Sqrt = 17549;
                break;
            case 309:
                Sqrt = 17578;
                break;
            case 310:
                Sqrt = 17606;
                break;
            case 311:
                Sqrt = 17635;
                break;
            case 312:
                Sqrt = 17663;
                break;
            case 313:
                Sqrt = 17691;
                break;
            case 314:
                Sqrt = 17720;
                break;
            case 315:
                Sqrt = 17748;
                break;
            case 316:
                Sqrt = 17776;
                break;
            case 317:
                Sqrt = 17804;
                break;
            case 318:
                Sqrt = 17832;
                break;
            case 319:
                Sqrt = 17860;
                break;
            case 320:
                Sqrt = 17888;
                break;
            case 321:
                Sqrt = 17916;
                break;
            case 322:
                Sqrt = 17944;
                break;
            case 323:
                Sqrt = 17972;
                break;
            case 324:
                Sqrt = 18000;
                break;
            case 325:
                Sqrt = 18027;
                break;
            case 326:
                Sqrt = 18055;
                break;
            case 327:
                Sqrt = 18083;
                break;
            case 328:
                Sqrt = 18110;
                break;
            case 329:
                Sqrt = 18138;
                break;
            case 330:
                Sqrt = 18165;
                break;
            case 331:
                Sqrt = 18193;
                break;
            case 332:
                Sqrt = 18220;
                break;
            case 333:
                Sqrt = 18248;
                break;
            case 334:
                Sqrt = 18275;
                break;
            case 335:
                Sqrt = 18303;
                break;
            case 336:
                Sqrt = 18330;
                break;
            case 337:
                Sqrt = 18357;
                break;
            case 338:
                Sqrt = 18384;
                break;
            case 339:
                Sqrt = 18411;
                break;
            case 340:
                Sqrt = 18439;
                break;
            case 341:
                Sqrt = 18466;
                break;
            case 342:
                Sqrt = 18493;
                break;
            case 343:
                Sqrt = 18520;
                break;
            case 344:
                Sqrt = 18547;
                break;
            case 345:
                Sqrt = 18574;
                break;
            case 346:
                Sqrt = 18601;
                break;
            case 347:
                Sqrt = 18627;
                break;
            case 348:
                Sqrt = 18654;
                break;
            case 349:
                Sqrt = 18681;
                break;
            case 350:
                Sqrt = 18708;
                break;
            case 351:
                Sqrt = 18734;
                break;
            case 352:
                Sqrt = 18761;
                break;
            case 353:
                Sqrt = 18788;
                break;
            case 354:
                Sqrt = 18814;
                break;
            case 355:
                Sqrt = 18841;
                break;
            case 356:
                Sqrt = 18867;
                break;
            case 357:
                Sqrt = 18894;
                break;
            case 358:
                Sqrt = 18920;
                break;
            // 18947 at 359 and 18973 at 360 differ by only 26.
            case 359:
                Sqrt = 18947;
                break;
            // 18973 is the largest result SQRT can give, because every input above 360 is answered
            // with this same entry.
            case 360:
                Sqrt = 18973;
                break;
            // Negative values and values above 360 both land here: SQRT(-4) and SQRT(400) each
            // return 18973, neither an error nor the 20000 a true root of 400 would give.
            default:
                // The recursive call matches case 360 directly, so it is only one level deep and
                // cannot recurse further.
                Sqrt = SQRT(360);
                break;
        }
        // The result is in 0..18973: for inputs 0..360 the root times 1000, for every other int
        // the 360 entry.
        return Sqrt;
    }
    //计算完全平方数的平方根，非完全平方数返回-1，超过765*765时返回765
    public static int SQRTSELF(int value){
        // 765 is what the method returns when the if below is false, that is for every value above
        // 585225; for smaller values the switch replaces it with a root or -1.
        int i = 765;
        // 765*765 is a compile-time constant, 585225, so this is a single comparison; every
        // negative value also passes it and goes on to the switch.
        if(value <= 765*765){
            switch (value){
                // Case labels may be constant expressions, so each k*k is folded to its square by
                // the compiler; the 766 labels from 0*0 to 765*765 are all distinct, and adding a
                // second label with an equal value would stop the class from compiling.
                case 0*0:
                    i = 0;
                    break;
                // 1 maps to 1, while 2 and 3 have no label, so they reach default and give -1.
                case 1*1:
                    i = 1;
                    break;
                // 4 gives 2; between consecutive squares k*k and (k+1)*(k+1) lie 2k non-squares
                // that all return -1, e.g. 5 to 8 between 4 and 9.
                case 2*2:
                    i = 2;
                    break;
                case 3*3:
                    i = 3;
                    break;
                case 4*4:
                    i = 4;
                    break;
                case 5*5:
                    i = 5;
                    break;
                case 6*6:
                    i = 6;
                    break;
                case 7*7:
                    i = 7;
                    break;
                case 8*8:
                    i = 8;
                    break;
                case 9*9:
                    i = 9;
                    break;
                // 100 gives 10; the input must be the exact square, so 99 and 101 both return -1.
                case 10*10:
                    i = 10;
                    break;
                case 11*11:
                    i = 11;
                    break;
                case 12*12:
                    i = 12;
                    break;
                case 13*13:
                    i = 13;
                    break;
                case 14*14:
                    i = 14;
                    break;
                case 15*15:
                    i = 15;
                    break;
                case 16*16:
                    i = 16;
                    break;
                case 17*17:
                    i = 17;
                    break;
                case 18*18:
                    i = 18;
                    break;
                case 19*19:
                    i = 19;
                    break;
                // 400 gives 20, beyond SQRT's table, which stops at 360: for 400 SQRT returns
                // 18973, while this method returns 20.
                case 20*20:
                    i = 20;
                    break;
                case 21*21:
                    i = 21;
                    break;
                case 22*22:
                    i = 22;
                    break;
                case 23*23:
                    i = 23;
                    break;
                case 24*24:
                    i = 24;
                    break;
                case 25*25:
                    i = 25;
                    break;
                case 26*26:
                    i = 26;
                    break;
                case 27*27:
                    i = 27;
                    break;
                case 28*28:
                    i = 28;
                    break;
                case 29*29:
                    i = 29;
                    break;
                case 30*30:
                    i = 30;
                    break;
                case 31*31:
                    i = 31;
                    break;
                case 32*32:
                    i = 32;
                    break;
                case 33*33:
                    i = 33;
                    break;
                case 34*34:
                    i = 34;
                    break;
                case 35*35:
                    i = 35;
                    break;
                case 36*36:
                    i = 36;
                    break;
                case 37*37:
                    i = 37;
                    break;
                case 38*38:
                    i = 38;
                    break;
                case 39*39:
                    i = 39;
                    break;
                case 40*40:
                    i = 40;
                    break;
                case 41*41:
                    i = 41;
                    break;
                case 42*42:
                    i = 42;
                    break;
                case 43*43:
                    i = 43;
                    break;
                case 44*44:
                    i = 44;
                    break;
                case 45*45:
                    i = 45;
                    break;
                case 46*46:
                    i = 46;
                    break;
                case 47*47:
                    i = 47;
                    break;
                case 48*48:
                    i = 48;
                    break;
                case 49*49:
                    i = 49;
                    break;
                case 50*50:
                    i = 50;
                    break;
                case 51*51:
                    i = 51;
                    break;
                case 52*52:
                    i = 52;
                    break;
                case 53*53:
                    i = 53;
                    break;
                case 54*54:
                    i = 54;
                    break;
                case 55*55:
                    i = 55;
                    break;
                case 56*56:
                    i = 56;
                    break;
                case 57*57:
                    i = 57;
                    break;
                case 58*58:
                    i = 58;
                    break;
                case 59*59:
                    i = 59;
                    break;
                case 60*60:
                    i = 60;
                    break;
                case 61*61:
                    i = 61;
                    break;
                case 62*62:
                    i = 62;
                    break;
                case 63*63:
                    i = 63;
                    break;
                case 64*64:
                    i = 64;
                    break;
                case 65*65:
                    i = 65;
                    break;
                case 66*66:
                    i = 66;
                    break;
                case 67*67:
                    i = 67;
                    break;
                case 68*68:
                    i = 68;
                    break;
                case 69*69:
                    i = 69;
                    break;
                case 70*70:
                    i = 70;
                    break;
                case 71*71:
                    i = 71;
                    break;
                case 72*72:
                    i = 72;
                    break;
                case 73*73:
                    i = 73;
                    break;
                case 74*74:
                    i = 74;
                    break;
                case 75*75:
                    i = 75;
                    break;
                case 76*76:
                    i = 76;
                    break;
                case 77*77:
                    i = 77;
                    break;
                case 78*78:
                    i = 78;
                    break;
                case 79*79:
                    i = 79;
                    break;
                case 80*80:
                    i = 80;
                    break;
                case 81*81:
                    i = 81;
                    break;
                case 82*82:
                    i = 82;
                    break;
                case 83*83:
                    i = 83;
                    break;
                case 84*84:
                    i = 84;
                    break;
                case 85*85:
                    i = 85;
                    break;
                case 86*86:
                    i = 86;
                    break;
                case 87*87:
                    i = 87;
                    break;
                case 88*88:
                    i = 88;
                    break;
                case 89*89:
                    i = 89;
                    break;
                case 90*90:
                    i = 90;
                    break;
                case 91*91:
                    i = 91;
                    break;
                case 92*92:
                    i = 92;
                    break;
                case 93*93:
                    i = 93;
                    break;
                case 94*94:
                    i = 94;
                    break;
                case 95*95:
                    i = 95;
                    break;
                case 96*96:
                    i = 96;
                    break;
                case 97*97:
                    i = 97;
                    break;
                case 98*98:
                    i = 98;
                    break;
                case 99*99:
                    i = 99;
                    break;
                // 10000 gives 100; the gap up to the next square, 10201, holds 200 values that all
                // return -1.
                case 100*100:
                    i = 100;
                    break;
                case 101*101:
                    i = 101;
                    break;
                case 102*102:
                    i = 102;
                    break;
                case 103*103:
                    i = 103;
                    break;
                case 104*104:
                    i = 104;
                    break;
                case 105*105:
                    i = 105;
                    break;
                case 106*106:
                    i = 106;
                    break;
                case 107*107:
                    i = 107;
                    break;
                case 108*108:
                    i = 108;
                    break;
                case 109*109:
                    i = 109;
                    break;
                case 110*110:
                    i = 110;
                    break;
                case 111*111:
                    i = 111;
                    break;
                case 112*112:
                    i = 112;
                    break;
                case 113*113:
                    i = 113;
                    break;
                case 114*114:
                    i = 114;
                    break;
                case 115*115:
                    i = 115;
                    break;
                case 116*116:
                    i = 116;
                    break;
                case 117*117:
                    i = 117;
                    break;
                case 118*118:
                    i = 118;
                    break;
                case 119*119:
                    i = 119;
                    break;
                case 120*120:
                    i = 120;
                    break;
                case 121*121:
                    i = 121;
                    break;
                case 122*122:
                    i = 122;
                    break;
                case 123*123:
                    i = 123;
                    break;
                case 124*124:
                    i = 124;
                    break;
                case 125*125:
                    i = 125;
                    break;
                case 126*126:
                    i = 126;
                    break;
                case 127*127:
                    i = 127;
                    break;
                case 128*128:
                    i = 128;
                    break;
                case 129*129:
                    i = 129;
                    break;
                case 130*130:
                    i = 130;
                    break;
                case 131*131:
                    i = 131;
                    break;
                case 132*132:
                    i = 132;
                    break;
                case 133*133:
                    i = 133;
                    break;
                case 134*134:
                    i = 134;
                    break;
                case 135*135:
                    i = 135;
                    break;
                case 136*136:
                    i = 136;
                    break;
                case 137*137:
                    i = 137;
                    break;
                case 138*138:
                    i = 138;
                    break;
                case 139*139:
                    i = 139;
                    break;
                case 140*140:
                    i = 140;
                    break;
                case 141*141:
                    i = 141;
                    break;
                case 142*142:
                    i = 142;
                    break;
                case 143*143:
                    i = 143;
                    break;
                case 144*144:
                    i = 144;
                    break;
                case 145*145:
                    i = 145;
                    break;
                case 146*146:
                    i = 146;
                    break;
                case 147*147:
                    i = 147;
                    break;
                case 148*148:
                    i = 148;
                    break;
                case 149*149:
                    i = 149;
                    break;
                case 150*150:
                    i = 150;
                    break;
                case 151*151:
                    i = 151;
                    break;
                case 152*152:
                    i = 152;
                    break;
                case 153*153:
                    i = 153;
                    break;
                case 154*154:
                    i = 154;
                    break;
                case 155*155:
                    i = 155;
                    break;
                case 156*156:
                    i = 156;
                    break;
                case 157*157:
                    i = 157;
                    break;
                case 158*158:
                    i = 158;
                    break;
                case 159*159:
                    i = 159;
                    break;
                case 160*160:
                    i = 160;
                    break;
                case 161*161:
                    i = 161;
                    break;
                case 162*162:
                    i = 162;
                    break;
                case 163*163:
                    i = 163;
                    break;
                case 164*164:
                    i = 164;
                    break;
                case 165*165:
                    i = 165;
                    break;
                case 166*166:
                    i = 166;
                    break;
                case 167*167:
                    i = 167;
                    break;
                case 168*168:
                    i = 168;
                    break;
                case 169*169:
                    i = 169;
                    break;
                case 170*170:
                    i = 170;
                    break;
                case 171*171:
                    i = 171;
                    break;
                case 172*172:
                    i = 172;
                    break;
                case 173*173:
                    i = 173;
                    break;
                case 174*174:
                    i = 174;
                    break;
                case 175*175:
                    i = 175;
                    break;
                case 176*176:
                    i = 176;
                    break;
                case 177*177:
                    i = 177;
                    break;
                case 178*178:
                    i = 178;
                    break;
                case 179*179:
                    i = 179;
                    break;
                case 180*180:
                    i = 180;
                    break;
                case 181*181:
                    i = 181;
                    break;
                case 182*182:
                    i = 182;
                    break;
                case 183*183:
                    i = 183;
                    break;
                case 184*184:
                    i = 184;
                    break;
                case 185*185:
                    i = 185;
                    break;
                case 186*186:
                    i = 186;
                    break;
                case 187*187:
                    i = 187;
                    break;
                case 188*188:
                    i = 188;
                    break;
                case 189*189:
                    i = 189;
                    break;
                case 190*190:
                    i = 190;
                    break;
                case 191*191:
                    i = 191;
                    break;
                case 192*192:
                    i = 192;
                    break;
                case 193*193:
                    i = 193;
                    break;
                case 194*194:
                    i = 194;
                    break;
                case 195*195:
                    i = 195;
                    break;
                case 196*196:
                    i = 196;
                    break;
                case 197*197:
                    i = 197;
                    break;
                case 198*198:
                    i = 198;
                    break;
                case 199*199:
                    i = 199;
                    break;
                case 200*200:
                    i = 200;
                    break;
                case 201*201:
                    i = 201;
                    break;
                case 202*202:
                    i = 202;
                    break;
                case 203*203:
                    i = 203;
                    break;
                case 204*204:
                    i = 204;
                    break;
                case 205*205:
                    i = 205;
                    break;
                case 206*206:
                    i = 206;
                    break;
                case 207*207:
                    i = 207;
                    break;
                case 208*208:
                    i = 208;
                    break;
                case 209*209:
                    i = 209;
                    break;
                case 210*210:
                    i = 210;
                    break;
                case 211*211:
                    i = 211;
                    break;
                case 212*212:
                    i = 212;
                    break;
                case 213*213:
                    i = 213;
                    break;
                case 214*214:
                    i = 214;
                    break;
                case 215*215:
                    i = 215;
                    break;
                case 216*216:
                    i = 216;
                    break;
                case 217*217:
                    i = 217;
                    break;
                case 218*218:
                    i = 218;
                    break;
                case 219*219:
                    i = 219;
                    break;
                case 220*220:
                    i = 220;
                    break;
                case 221*221:
                    i = 221;
                    break;
                case 222*222:
                    i = 222;
                    break;
                case 223*223:
                    i = 223;
                    break;
                case 224*224:
                    i = 224;
                    break;
                case 225*225:
                    i = 225;
                    break;
                case 226*226:
                    i = 226;
                    break;
                case 227*227:
                    i = 227;
                    break;
                case 228*228:
                    i = 228;
                    break;
                case 229*229:
                    i = 229;
                    break;
                case 230*230:
                    i = 230;
                    break;
                case 231*231:
                    i = 231;
                    break;
                case 232*232:
                    i = 232;
                    break;
                case 233*233:
                    i = 233;
                    break;
                case 234*234:
                    i = 234;
                    break;
                case 235*235:
                    i = 235;
                    break;
                case 236*236:
                    i = 236;
                    break;
                case 237*237:
                    i = 237;
                    break;
                case 238*238:
                    i = 238;
                    break;
                case 239*239:
                    i = 239;
                    break;
                case 240*240:
                    i = 240;
                    break;
                case 241*241:
                    i = 241;
                    break;
                case 242*242:
                    i = 242;
                    break;
                case 243*243:
                    i = 243;
                    break;
                case 244*244:
                    i = 244;
                    break;
                case 245*245:
                    i = 245;
                    break;
                case 246*246:
                    i = 246;
                    break;
                case 247*247:
                    i = 247;
                    break;
                case 248*248:
                    i = 248;
                    break;
                case 249*249:
                    i = 249;
                    break;
                case 250*250:
                    i = 250;
                    break;
                case 251*251:
                    i = 251;
                    break;
                case 252*252:
                    i = 252;
                    break;
                case 253*253:
                    i = 253;
                    break;
                case 254*254:
                    i = 254;
                    break;
                // 65025 gives 255; the next label, 256*256 = 65536, is 511 higher.
                case 255*255:
                    i = 255;
                    break;
                case 256*256:
                    i = 256;
                    break;
                case 257*257:
                    i = 257;
                    break;
                case 258*258:
                    i = 258;
                    break;
                case 259*259:
                    i = 259;
                    break;
                case 260*260:
                    i = 260;
                    break;
                case 261*261:
                    i = 261;
                    break;
                case 262*262:
                    i = 262;
                    break;
                case 263*263:
                    i = 263;
                    break;
                case 264*264:
                    i = 264;
                    break;
                case 265*265:
                    i = 265;
                    break;
                case 266*266:
                    i = 266;
                    break;
                case 267*267:
                    i = 267;
                    break;
                case 268*268:
                    i = 268;
                    break;
                case 269*269:
                    i = 269;
                    break;
                case 270*270:
                    i = 270;
                    break;
                case 271*271:
                    i = 271;
                    break;
                case 272*272:
                    i = 272;
                    break;
                case 273*273:
                    i = 273;
                    break;
                case 274*274:
                    i = 274;
                    break;
                case 275*275:
                    i = 275;
                    break;
                case 276*276:
                    i = 276;
                    break;
                case 277*277:
                    i = 277;
                    break;
                case 278*278:
                    i = 278;
                    break;
                case 279*279:
                    i = 279;
                    break;
                case 280*280:
                    i = 280;
                    break;
                case 281*281:
                    i = 281;
                    break;
                case 282*282:
                    i = 282;
                    break;
                case 283*283:
                    i = 283;
                    break;
                case 284*284:
                    i = 284;
                    break;
                case 285*285:
                    i = 285;
                    break;
                case 286*286:
                    i = 286;
                    break;
                case 287*287:
                    i = 287;
                    break;
                case 288*288:
                    i = 288;
                    break;
                case 289*289:
                    i = 289;
                    break;
                case 290*290:
                    i = 290;
                    break;
                case 291*291:
                    i = 291;
                    break;
                case 292*292:
                    i = 292;
                    break;
                case 293*293:
                    i = 293;
                    break;
                case 294*294:
                    i = 294;
                    break;
                case 295*295:
                    i = 295;
                    break;
                case 296*296:
                    i = 296;
                    break;
                case 297*297:
                    i = 297;
                    break;
                case 298*298:
                    i = 298;
                    break;
                case 299*299:
                    i = 299;
                    break;
                case 300*300:
                    i = 300;
                    break;
                case 301*301:
                    i = 301;
                    break;
                case 302*302:
                    i = 302;
                    break;
                case 303*303:
                    i = 303;
                    break;
                case 304*304:
                    i = 304;
                    break;
                case 305*305:
                    i = 305;
                    break;
                case 306*306:
                    i = 306;
                    break;
                case 307*307:
                    i = 307;
                    break;
                case 308*308:
                    i = 308;
                    break;
                case 309*309:
                    i = 309;
                    break;
                case 310*310:
                    i = 310;
                    break;
                case 311*311:
                    i = 311;
                    break;
                case 312*312:
                    i = 312;
                    break;
                case 313*313:
                    i = 313;
                    break;
                case 314*314:
                    i = 314;
                    break;
                case 315*315:
                    i = 315;
                    break;
                case 316*316:
                    i = 316;
                    break;
                case 317*317:
                    i = 317;
                    break;
                case 318*318:
                    i = 318;
                    break;
                case 319*319:
                    i = 319;
                    break;
                case 320*320:
                    i = 320;
                    break;
                case 321*321:
                    i = 321;
                    break;
                case 322*322:
                    i = 322;
                    break;
                case 323*323:
                    i = 323;
                    break;
                case 324*324:
                    i = 324;
                    break;
                case 325*325:
                    i = 325;
                    break;
                case 326*326:
                    i = 326;
                    break;
                case 327*327:
                    i = 327;
                    break;
                case 328*328:
                    i = 328;
                    break;
                case 329*329:
                    i = 329;
                    break;
                case 330*330:
                    i = 330;
                    break;
                case 331*331:
                    i = 331;
                    break;
                case 332*332:
                    i = 332;
                    break;
                case 333*333:
                    i = 333;
                    break;
                case 334*334:
                    i = 334;
                    break;
                case 335*335:
                    i = 335;
                    break;
                case 336*336:
                    i = 336;
                    break;
                case 337*337:
                    i = 337;
                    break;
                case 338*338:
                    i = 338;
                    break;
                case 339*339:
                    i = 339;
                    break;
                case 340*340:
                    i = 340;
                    break;
                case 341*341:
                    i = 341;
                    break;
                case 342*342:
                    i = 342;
                    break;
                case 343*343:
                    i = 343;
                    break;
                case 344*344:
                    i = 344;
                    break;
                case 345*345:
                    i = 345;
                    break;
                case 346*346:
                    i = 346;
                    break;
                case 347*347:
                    i = 347;
                    break;
                case 348*348:
                    i = 348;
                    break;
                case 349*349:
                    i = 349;
                    break;
                case 350*350:
                    i = 350;
                    break;
                case 351*351:
                    i = 351;
                    break;
                case 352*352:
                    i = 352;
                    break;
                case 353*353:
                    i = 353;
                    break;
                case 354*354:
                    i = 354;
                    break;
                case 355*355:
                    i = 355;
                    break;
                case 356*356:
                    i = 356;
                    break;
                case 357*357:
                    i = 357;
                    break;
                case 358*358:
                    i = 358;
                    break;
                case 359*359:
                    i = 359;
                    break;
                case 360*360:
                    i = 360;
                    break;
                case 361*361:
                    i = 361;
                    break;
                case 362*362:
                    i = 362;
                    break;
                case 363*363:
                    i = 363;
                    break;
                case 364*364:
                    i = 364;
                    break;
                case 365*365:
                    i = 365;
                    break;
                case 366*366:
                    i = 366;
                    break;
                case 367*367:
                    i = 367;
                    break;
                case 368*368:
                    i = 368;
                    break;
                case 369*369:
                    i = 369;
                    break;
                case 370*370:
                    i = 370;
                    break;
                case 371*371:
                    i = 371;
                    break;
                case 372*372:
                    i = 372;
                    break;
                case 373*373:
                    i = 373;
                    break;
                case 374*374:
                    i = 374;
                    break;
                case 375*375:
                    i = 375;
                    break;
                case 376*376:
                    i = 376;
                    break;
                case 377*377:
                    i = 377;
                    break;
                case 378*378:
                    i = 378;
                    break;
                case 379*379:
                    i = 379;
                    break;
                case 380*380:
                    i = 380;
                    break;
                case 381*381:
                    i = 381;
                    break;
                case 382*382:
                    i = 382;
                    break;
                case 383*383:
                    i = 383;
                    break;
                case 384*384:
                    i = 384;
                    break;
                case 385*385:
                    i = 385;
                    break;
                case 386*386:
                    i = 386;
                    break;
                case 387*387:
                    i = 387;
                    break;
                case 388*388:
                    i = 388;
                    break;
                case 389*389:
                    i = 389;
                    break;
                case 390*390:
                    i = 390;
                    break;
                case 391*391:
                    i = 391;
                    break;
                case 392*392:
                    i = 392;
                    break;
                case 393*393:
                    i = 393;
                    break;
                case 394*394:
                    i = 394;
                    break;
                case 395*395:
                    i = 395;
                    break;
                case 396*396:
                    i = 396;
                    break;
                case 397*397:
                    i = 397;
                    break;
                case 398*398:
                    i = 398;
                    break;
                case 399*399:
                    i = 399;
                    break;
                case 400*400:
                    i = 400;
                    break;
                case 401*401:
                    i = 401;
                    break;
                case 402*402:
                    i = 402;
                    break;
                case 403*403:
                    i = 403;
                    break;
                case 404*404:
                    i = 404;
                    break;
                case 405*405:
                    i = 405;
                    break;
                case 406*406:
                    i = 406;
                    break;
                case 407*407:
                    i = 407;
                    break;
                case 408*408:
                    i = 408;
                    break;
                case 409*409:
                    i = 409;
                    break;
                case 410*410:
                    i = 410;
                    break;
                case 411*411:
                    i = 411;
                    break;
                case 412*412:
                    i = 412;
                    break;
                case 413*413:
                    i = 413;
                    break;
                case 414*414:
                    i = 414;
                    break;
                case 415*415:
                    i = 415;
                    break;
                case 416*416:
                    i = 416;
                    break;
                case 417*417:
                    i = 417;
                    break;
                case 418*418:
                    i = 418;
                    break;
                case 419*419:
                    i = 419;
                    break;
                case 420*420:
                    i = 420;
                    break;
                case 421*421:
                    i = 421;
                    break;
                case 422*422:
                    i = 422;
                    break;
                case 423*423:
                    i = 423;
                    break;
                case 424*424:
                    i = 424;
                    break;
                case 425*425:
                    i = 425;
                    break;
                case 426*426:
                    i = 426;
                    break;
                case 427*427:
                    i = 427;
                    break;
                case 428*428:
                    i = 428;
                    break;
                case 429*429:
                    i = 429;
                    break;
                case 430*430:
                    i = 430;
                    break;
                case 431*431:
                    i = 431;
                    break;
                case 432*432:
                    i = 432;
                    break;
                case 433*433:
                    i = 433;
                    break;
                case 434*434:
                    i = 434;
                    break;
                case 435*435:
                    i = 435;
                    break;
                case 436*436:
                    i = 436;
                    break;
                case 437*437:
                    i = 437;
                    break;
                case 438*438:
                    i = 438;
                    break;
                case 439*439:
                    i = 439;
                    break;
                case 440*440:
                    i = 440;
                    break;
                case 441*441:
                    i = 441;
                    break;
                case 442*442:
                    i = 442;
                    break;
                case 443*443:
                    i = 443;
                    break;
                case 444*444:
                    i = 444;
                    break;
                case 445*445:
                    i = 445;
                    break;
                case 446*446:
                    i = 446;
                    break;
                case 447*447:
                    i = 447;
                    break;
                case 448*448:
                    i = 448;
                    break;
                case 449*449:
                    i = 449;
                    break;
                case 450*450:
                    i = 450;
                    break;
                case 451*451:
                    i = 451;
                    break;
                case 452*452:
                    i = 452;
                    break;
                case 453*453:
                    i = 453;
                    break;
                case 454*454:
                    i = 454;
                    break;
                case 455*455:
                    i = 455;
                    break;
                case 456*456:
                    i = 456;
                    break;
                case 457*457:
                    i = 457;
                    break;
                case 458*458:
                    i = 458;
                    break;
                case 459*459:
                    i = 459;
                    break;
                case 460*460:
                    i = 460;
                    break;
                case 461*461:
                    i = 461;
                    break;
                case 462*462:
                    i = 462;
                    break;
                case 463*463:
                    i = 463;
                    break;
                case 464*464:
                    i = 464;
                    break;
                case 465*465:
                    i = 465;
                    break;
                case 466*466:
                    i = 466;
                    break;
                case 467*467:
                    i = 467;
                    break;
                case 468*468:
                    i = 468;
                    break;
                case 469*469:
                    i = 469;
                    break;
                case 470*470:
                    i = 470;
                    break;
                case 471*471:
                    i = 471;
                    break;
                case 472*472:
                    i = 472;
                    break;
                case 473*473:
                    i = 473;
                    break;
                case 474*474:
                    i = 474;
                    break;
                case 475*475:
                    i = 475;
                    break;
                case 476*476:
                    i = 476;
                    break;
                case 477*477:
                    i = 477;
                    break;
                case 478*478:
                    i = 478;
                    break;
                case 479*479:
                    i = 479;
                    break;
                case 480*480:
                    i = 480;
                    break;
                case 481*481:
                    i = 481;
                    break;
                case 482*482:
                    i = 482;
                    break;
                case 483*483:
                    i = 483;
                    break;
                case 484*484:
                    i = 484;
                    break;
                case 485*485:
                    i = 485;
                    break;
                case 486*486:
                    i = 486;
                    break;
                case 487*487:
                    i = 487;
                    break;
                case 488*488:
                    i = 488;
                    break;
                case 489*489:
                    i = 489;
                    break;
                case 490*490:
                    i = 490;
                    break;
                case 491*491:
                    i = 491;
                    break;
                case 492*492:
                    i = 492;
                    break;
                case 493*493:
                    i = 493;
                    break;
                case 494*494:
                    i = 494;
                    break;
                case 495*495:
                    i = 495;
                    break;
                case 496*496:
                    i = 496;
                    break;
                case 497*497:
                    i = 497;
                    break;
                case 498*498:
                    i = 498;
                    break;
                case 499*499:
                    i = 499;
                    break;
                // 250000 gives 500; here the labels lie 999 below and 1001 above, since 499*499 =
                // 249001 and 501*501 = 251001.
                case 500*500:
                    i = 500;
                    break;
                case 501*501:
                    i = 501;
                    break;
                case 502*502:
                    i = 502;
                    break;
                case 503*503:
                    i = 503;
                    break;
                case 504*504:
                    i = 504;
                    break;
                case 505*505:
                    i = 505;
                    break;
                case 506*506:
                    i = 506;
                    break;
                case 507*507:
                    i = 507;
                    break;
                case 508*508:
                    i = 508;
                    break;
                case 509*509:
                    i = 509;
                    break;
                case 510*510:
                    i = 510;
                    break;
                case 511*511:
                    i = 511;
                    break;
                case 512*512:
                    i = 512;
                    break;
                case 513*513:
                    i = 513;
                    break;
                case 514*514:
                    i = 514;
                    break;
                case 515*515:
                    i = 515;
                    break;
                case 516*516:
                    i = 516;
                    break;
                case 517*517:
                    i = 517;
                    break;
                case 518*518:
                    i = 518;
                    break;
                case 519*519:
                    i = 519;
                    break;
                case 520*520:
                    i = 520;
                    break;
                case 521*521:
                    i = 521;
                    break;
                case 522*522:
                    i = 522;
                    break;
                case 523*523:
                    i = 523;
                    break;
                case 524*524:
                    i = 524;
                    break;
                case 525*525:
                    i = 525;
                    break;
                case 526*526:
                    i = 526;
                    break;
                case 527*527:
                    i = 527;
                    break;
                case 528*528:
                    i = 528;
                    break;
                case 529*529:
                    i = 529;
                    break;
                case 530*530:
                    i = 530;
                    break;
                case 531*531:
                    i = 531;
                    break;
                case 532*532:
                    i = 532;
                    break;
                case 533*533:
                    i = 533;
                    break;
                case 534*534:
                    i = 534;
                    break;
                case 535*535:
                    i = 535;
                    break;
                case 536*536:
                    i = 536;
                    break;
                case 537*537:
                    i = 537;
                    break;
                case 538*538:
                    i = 538;
                    break;
                case 539*539:
                    i = 539;
                    break;
                case 540*540:
                    i = 540;
                    break;
                case 541*541:
                    i = 541;
                    break;
                case 542*542:
                    i = 542;
                    break;
                case 543*543:
                    i = 543;
                    break;
                case 544*544:
                    i = 544;
                    break;
                case 545*545:
                    i = 545;
                    break;
                case 546*546:
                    i = 546;
                    break;
                case 547*547:
                    i = 547;
                    break;
                case 548*548:
                    i = 548;
                    break;
                case 549*549:
                    i = 549;
                    break;
                case 550*550:
                    i = 550;
                    break;
                case 551*551:
                    i = 551;
                    break;
                case 552*552:
                    i = 552;
                    break;
                case 553*553:
                    i = 553;
                    break;
                case 554*554:
                    i = 554;
                    break;
                case 555*555:
                    i = 555;
                    break;
                case 556*556:
                    i = 556;
                    break;
                case 557*557:
                    i = 557;
                    break;
                case 558*558:
                    i = 558;
                    break;
                case 559*559:
                    i = 559;
                    break;
                case 560*560:
                    i = 560;
                    break;
                case 561*561:
                    i = 561;
                    break;
                case 562*562:
                    i = 562;
                    break;
                case 563*563:
                    i = 563;
                    break;
                case 564*564:
                    i = 564;
                    break;
                case 565*565:
                    i = 565;
                    break;
                case 566*566:
                    i = 566;
                    break;
                case 567*567:
                    i = 567;
                    break;
                case 568*568:
                    i = 568;
                    break;
                case 569*569:
                    i = 569;
                    break;
                case 570*570:
                    i = 570;
                    break;
                case 571*571:
                    i = 571;
                    break;
                case 572*572:
                    i = 572;
                    break;
                case 573*573:
                    i = 573;
                    break;
                case 574*574:
                    i = 574;
                    break;
                case 575*575:
                    i = 575;
                    break;
                case 576*576:
                    i = 576;
                    break;
                case 577*577:
                    i = 577;
                    break;
                case 578*578:
                    i = 578;
                    break;
                case 579*579:
                    i = 579;
                    break;
                case 580*580:
                    i = 580;
                    break;
                case 581*581:
                    i = 581;
                    break;
                case 582*582:
                    i = 582;
                    break;
                case 583*583:
                    i = 583;
                    break;
                case 584*584:
                    i = 584;
                    break;
                case 585*585:
                    i = 585;
                    break;
                case 586*586:
                    i = 586;
                    break;
                case 587*587:
                    i = 587;
                    break;
                case 588*588:
                    i = 588;
                    break;
                case 589*589:
                    i = 589;
                    break;
                case 590*590:
                    i = 590;
                    break;
                case 591*591:
                    i = 591;
                    break;
                case 592*592:
                    i = 592;
                    break;
                case 593*593:
                    i = 593;
                    break;
                case 594*594:
                    i = 594;
                    break;
                case 595*595:
                    i = 595;
                    break;
                case 596*596:
                    i = 596;
                    break;
                case 597*597:
                    i = 597;
                    break;
                case 598*598:
                    i = 598;
                    break;
                case 599*599:
                    i = 599;
                    break;
                case 600*600:
                    i = 600;
                    break;
                case 601*601:
                    i = 601;
                    break;
                case 602*602:
                    i = 602;
                    break;
                case 603*603:
                    i = 603;
                    break;
                case 604*604:
                    i = 604;
                    break;
                case 605*605:
                    i = 605;
                    break;
                case 606*606:
                    i = 606;
                    break;
                case 607*607:
                    i = 607;
                    break;
                case 608*608:
                    i = 608;
                    break;
                case 609*609:
                    i = 609;
                    break;
                case 610*610:
                    i = 610;
                    break;
                case 611*611:
                    i = 611;
                    break;
                case 612*612:
                    i = 612;
                    break;
                case 613*613:
                    i = 613;
                    break;
                case 614*614:
                    i = 614;
                    break;
                case 615*615:
                    i = 615;
                    break;
                case 616*616:
                    i = 616;
                    break;
                case 617*617:
                    i = 617;
                    break;
                case 618*618:
                    i = 618;
                    break;
                case 619*619:
                    i = 619;
                    break;
                case 620*620:
                    i = 620;
                    break;
                case 621*621:
                    i = 621;
                    break;
                case 622*622:
                    i = 622;
                    break;
                case 623*623:
                    i = 623;
                    break;
                case 624*624:
                    i = 624;
                    break;
                case 625*625:
                    i = 625;
                    break;
                case 626*626:
                    i = 626;
                    break;
                case 627*627:
                    i = 627;
                    break;
                case 628*628:
                    i = 628;
                    break;
                case 629*629:
                    i = 629;
                    break;
                case 630*630:
                    i = 630;
                    break;
                case 631*631:
                    i = 631;
                    break;
                case 632*632:
                    i = 632;
                    break;
                case 633*633:
                    i = 633;
                    break;
                case 634*634:
                    i = 634;
                    break;
                case 635*635:
                    i = 635;
                    break;
                case 636*636:
                    i = 636;
                    break;
                case 637*637:
                    i = 637;
                    break;
                case 638*638:
                    i = 638;
                    break;
                case 639*639:
                    i = 639;
                    break;
                case 640*640:
                    i = 640;
                    break;
                case 641*641:
                    i = 641;
                    break;
                case 642*642:
                    i = 642;
                    break;
                case 643*643:
                    i = 643;
                    break;
                case 644*644:
                    i = 644;
                    break;
                case 645*645:
                    i = 645;
                    break;
                case 646*646:
                    i = 646;
                    break;
                case 647*647:
                    i = 647;
                    break;
                case 648*648:
                    i = 648;
                    break;
                case 649*649:
                    i = 649;
                    break;
                case 650*650:
                    i = 650;
                    break;
                case 651*651:
                    i = 651;
                    break;
                case 652*652:
                    i = 652;
                    break;
                case 653*653:
                    i = 653;
                    break;
                case 654*654:
                    i = 654;
                    break;
                case 655*655:
                    i = 655;
                    break;
                case 656*656:
                    i = 656;
                    break;
                case 657*657:
                    i = 657;
                    break;
                case 658*658:
                    i = 658;
                    break;
                case 659*659:
                    i = 659;
                    break;
                case 660*660:
                    i = 660;
                    break;
                case 661*661:
                    i = 661;
                    break;
                case 662*662:
                    i = 662;
                    break;
                case 663*663:
                    i = 663;
                    break;
                case 664*664:
                    i = 664;
                    break;
                case 665*665:
                    i = 665;
                    break;
                case 666*666:
                    i = 666;
                    break;
                case 667*667:
                    i = 667;
                    break;
                case 668*668:
                    i = 668;
                    break;
                case 669*669:
                    i = 669;
                    break;
                case 670*670:
                    i = 670;
                    break;
                case 671*671:
                    i = 671;
                    break;
                case 672*672:
                    i = 672;
                    break;
                case 673*673:
                    i = 673;
                    break;
                case 674*674:
                    i = 674;
                    break;
                case 675*675:
                    i = 675;
                    break;
                case 676*676:
                    i = 676;
                    break;
                case 677*677:
                    i = 677;
                    break;
                case 678*678:
                    i = 678;
                    break;
                case 679*679:
                    i = 679;
                    break;
                case 680*680:
                    i = 680;
                    break;
                case 681*681:
                    i = 681;
                    break;
                case 682*682:
                    i = 682;
                    break;
                case 683*683:
                    i = 683;
                    break;
                case 684*684:
                    i = 684;
                    break;
                case 685*685:
                    i = 685;
                    break;
                case 686*686:
                    i = 686;
                    break;
                case 687*687:
                    i = 687;
                    break;
                case 688*688:
                    i = 688;
                    break;
                case 689*689:
                    i = 689;
                    break;
                case 690*690:
                    i = 690;
                    break;
                case 691*691:
                    i = 691;
                    break;
                case 692*692:
                    i = 692;
                    break;
                case 693*693:
                    i = 693;
                    break;
                case 694*694:
                    i = 694;
                    break;
                case 695*695:
                    i = 695;
                    break;
                case 696*696:
                    i = 696;
                    break;
                case 697*697:
                    i = 697;
                    break;
                case 698*698:
                    i = 698;
                    break;
                case 699*699:
                    i = 699;
                    break;
                case 700*700:
                    i = 700;
                    break;
                case 701*701:
                    i = 701;
                    break;
                case 702*702:
                    i = 702;
                    break;
                case 703*703:
                    i = 703;
                    break;
                case 704*704:
                    i = 704;
                    break;
                case 705*705:
                    i = 705;
                    break;
                case 706*706:
                    i = 706;
                    break;
                case 707*707:
                    i = 707;
                    break;
                case 708*708:
                    i = 708;
                    break;
                case 709*709:
                    i = 709;
                    break;
                case 710*710:
                    i = 710;
                    break;
                case 711*711:
                    i = 711;
                    break;
                case 712*712:
                    i = 712;
                    break;
                case 713*713:
                    i = 713;
                    break;
                case 714*714:
                    i = 714;
                    break;
                case 715*715:
                    i = 715;
                    break;
                case 716*716:
                    i = 716;
                    break;
                case 717*717:
                    i = 717;
                    break;
                case 718*718:
                    i = 718;
                    break;
                case 719*719:
                    i = 719;
                    break;
                case 720*720:
                    i = 720;
                    break;
                case 721*721:
                    i = 721;
                    break;
                case 722*722:
                    i = 722;
                    break;
                case 723*723:
                    i = 723;
                    break;
                case 724*724:
                    i = 724;
                    break;
                case 725*725:
                    i = 725;
                    break;
                case 726*726:
                    i = 726;
                    break;
                case 727*727:
                    i = 727;
                    break;
                case 728*728:
                    i = 728;
                    break;
                case 729*729:
                    i = 729;
                    break;
                case 730*730:
                    i = 730;
                    break;
                case 731*731:
                    i = 731;
                    break;
                case 732*732:
                    i = 732;
                    break;
                case 733*733:
                    i = 733;
                    break;
                case 734*734:
                    i = 734;
                    break;
                case 735*735:
                    i = 735;
                    break;
                case 736*736:
                    i = 736;
                    break;
                case 737*737:
                    i = 737;
                    break;
                case 738*738:
                    i = 738;
                    break;
                case 739*739:
                    i = 739;
                    break;
                case 740*740:
                    i = 740;
                    break;
                case 741*741:
                    i = 741;
                    break;
                case 742*742:
                    i = 742;
                    break;
                case 743*743:
                    i = 743;
                    break;
                case 744*744:
                    i = 744;
                    break;
                case 745*745:
                    i = 745;
                    break;
                case 746*746:
                    i = 746;
                    break;
                case 747*747:
                    i = 747;
                    break;
                case 748*748:
                    i = 748;
                    break;
                case 749*749:
                    i = 749;
                    break;
                case 750*750:
                    i = 750;
                    break;
                case 751*751:
                    i = 751;
                    break;
                case 752*752:
                    i = 752;
                    break;
                case 753*753:
                    i = 753;
                    break;
                case 754*754:
                    i = 754;
                    break;
                case 755*755:
                    i = 755;
                    break;
                case 756*756:
                    i = 756;
                    break;
                case 757*757:
                    i = 757;
                    break;
                case 758*758:
                    i = 758;
                    break;
                case 759*759:
                    i = 759;
                    break;
                case 760*760:
                    i = 760;
                    break;
                case 761*761:
                    i = 761;
                    break;
                case 762*762:
                    i = 762;
                    break;
                case 763*763:
                    i = 763;
                    break;
                // 583696 gives 764; the 1528 values from 583697 to 585224 return -1 before the
                // last label.
                case 764*764:
                    i = 764;
                    break;
                // 585225, the largest label, gives 765; for that input the result comes from this
                // case, and for 585226 and above it comes from the starting value because the if
                // skips the switch.
                case 765*765:
                    i = 765;
                    break;
                // Reached by every non-square from 2 to 585224 and by every negative input; -1 and
                // -4 both land here, since no label is negative.
                default:
                    // -1 cannot be confused with a real root, all of which lie in 0..765, so it
                    // works as a marker; SQRTLOOP keeps searching for exactly this value.
                    i = -1;
                    break;
            }
        }
        // Possible results are -1, a root in 0..764 for an exact square, or 765 for 585225 and
        // every larger input.
        return i;
    }
    /**计算一个数的平方根，非完全平方数时取向上最近的完全平方数的平方根*/
    public static int SQRTLOOP(int value){
        // An exact square, or any value above 585225, returns on this first call without entering
        // the loop: 49 gives 7 and 10000000 gives 765.
        int i = SQRTSELF(value);
        // j starts at value and only ever increases, so the search tries value, value+1, value+2
        // and so on, never anything below the input.
        int j=value;
        // The loop stops at the first j for which SQRTSELF returns a root, the smallest square at
        // or above value: 10 stops at 16 and returns 4, 17 stops at 25 and returns 5.
        while(i==-1){
            // j cannot overflow: from any start up to 585225 it reaches a labelled square by
            // 585225 at the latest; starting at 583697 it takes 1528 steps to get there.
            j = j+1;
            // For a negative value each step costs one SQRTSELF call until j reaches 0, which
            // returns 0; -3 takes three steps, while Integer.MIN_VALUE would take 2147483648.
            i = SQRTSELF(j);
        }
        // The result is the root of value rounded up and unscaled: 0 for 0 or any negative value,
        // k for inputs from (k-1)*(k-1)+1 to k*k, and 765 for everything above 583696.
        return i;
    }
}
