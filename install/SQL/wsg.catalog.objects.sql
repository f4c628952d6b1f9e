-- The catalog's objects, run in the catalog database: its version function.
CREATE FUNCTION dbo.udf_db_get_version() RETURNS varchar(20)
AS
BEGIN
	RETURN '3.15472'
END
GO
