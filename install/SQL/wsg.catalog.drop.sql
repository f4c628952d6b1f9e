-- Drops the catalog database; run on master.
DROP DATABASE %CATALOGDB%
GO
