package com.welrizo.fortress.openssl;

import java.io.IOException;

/**
 * Exception that gets thrown when an error has occurred supplying a
 * password to decrypt something.
 */
public class PasswordException
    extends IOException
{
    public PasswordException(String msg)
    {
        super(msg);
    }
}
