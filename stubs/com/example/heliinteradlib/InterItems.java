// Stand-in for an item of the Heli interstitial ad library (not served): it never fills, so no item
// is ever made.
package com.example.heliinteradlib;

public class InterItems {
}
