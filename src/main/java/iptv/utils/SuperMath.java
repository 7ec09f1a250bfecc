/*
 * Approximates inverse trigonometric functions in radians. There is a single-argument arctangent
 * and a two-argument form that picks the quadrant from the signs of y and x. Arcsine and arccosine
 * are built on that two-argument form.
 */
package iptv.utils;

import iptv.debug.D;

public class SuperMath {
  public static double sqr(double x) {
    return x * x;
  }

  // Approximate arctangent using rational approximation
  public static double actTan(double x) {
    double retval;
    D.pl("正切值:" + Math.tan(x));
    if (Math.abs(x) <= 1.0) {
      // actTan(1) gives 1/1.28 = 0.78125, close to pi/4; for |x| over 1 the value is plus or minus
      // pi/2 minus x/(x*x+0.28), the sign following x.
      retval = x / (sqr(x) * 0.28 + 1.0);
    }
    else {
      retval = (-x) / (sqr(x) + 0.28);
      if (x < -1.0) {
        retval -= Math.PI / 2;
      }
      else {
        retval += Math.PI / 2;
      }
    }
    D.pl("角度:" + 180 / Math.PI * retval);
    return retval;
  }

  
  public static double actTan(double y, double x) {
    if ( (y == 0.0) && (x == 0.0)) {
      return 0.0;
    }
    else if (x > 0.0) {
      return actTan(y / x);
    }
    else if (x < 0.0) {
      if (y < 0.0) {
        // For y=-1, x=-1 this gives -(pi - 0.78125), about -2.36.
        return -(Math.PI - actTan(y / x));
      }
      else {
        return (Math.PI - actTan( -y / x));
      }
    }
    // Reached only when x is 0 and y is not, and it returns ±π/2 following y's sign.
    return (y < 0.0) ? -Math.PI / 2 : Math.PI / 2;
  }

  public static double actSin(double x) {
    // x must lie in -1..1, or the square root is NaN.
    double retval = actTan(x, Math.sqrt(1.0 - sqr(x)));
    return retval;
  }

  public static double actCos(double x) {
    double retval;
    retval = actTan(Math.sqrt(1.0 - sqr(x)), x);
    return retval;
  }
}
