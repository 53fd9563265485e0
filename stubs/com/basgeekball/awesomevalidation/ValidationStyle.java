// Stand-in for the AwesomeValidation library, which no registry here serves: the style it is made with.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
