/* Stand-in for the Baidu location SDK's location mode enum, under the name the app uses. */
package com.baidu.location;

public enum af {
    Hight_Accuracy
}
