-- Brings an older catalog up to the current version, run in the catalog database.
ALTER FUNCTION dbo.udf_db_get_version() RETURNS varchar(20)
AS
BEGIN
	RETURN '3.15472'
END
GO
