// Stand-in for the Adwo SDK's error code.
package com.adwo.adsdk;

public class ErrorCode {
}
