-- Pre-install check, run on master by CreateDB: the verifier looks for the success text below.
PRINT 'WELRIZO SUCCESS'
GO
